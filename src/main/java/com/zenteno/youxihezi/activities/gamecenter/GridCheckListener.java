package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

import com.zenteno.youxihezi.model.Game;

/**
 * Each grid cell's checkbox gets its own listener, bound to the game that cell shows.
 */
final class GridCheckListener implements View.OnClickListener {
    final RecommendGridAdapter adapter;
    
    private final Game game;

	GridCheckListener(RecommendGridAdapter adapter, Game game) {
		this.adapter = adapter;
		this.game = game;
	}

	public final void onClick(View view) {
		if (!adapter.games.contains(game)) {
			adapter.games.add(game);
		}else{
			adapter.games.remove(game);
		}
	}
    
}
