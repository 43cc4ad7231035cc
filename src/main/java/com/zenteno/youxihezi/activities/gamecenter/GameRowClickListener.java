/*
 * Listener that GameListAdapter builds for each row; it keeps that row's Game and passes its ID to
 * the adapter's activity.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

import com.zenteno.youxihezi.model.Game;

/**
 * Opens the detail page of the game bound to this row when the row is clicked.
 */
final class GameRowClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
	
    private final Game game;

	GameRowClickListener(GameListAdapter adapter, Game game) {
		super();
		this.adapter = adapter;
		this.game = game;
	}

	public final void onClick(View view) {
        // The game is fixed when the listener is made, so a reused row needs a new listener to
        // open the right game.
        adapter.activity.openGameDetail(game.getID());
    }
}
