/*
 * Opens the game detail screen for one game row, passing the game's ID under the "game_id" extra.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;

final class GameDetailClickListener implements View.OnClickListener {
	final GameDownloadAdapter adapter;
	private final Game game;
	
	GameDetailClickListener(final GameDownloadAdapter adapter, 
			final Game game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(final View v) {
		// The listener is built on each bind in getView, so the game captured here is the one the
		// row showed when last bound.
		Intent intent = new Intent(adapter.context, GameDetailActivity.class);
		intent.putExtra("game_id", game.getID());
		adapter.context.startActivity(intent);
	}
}
