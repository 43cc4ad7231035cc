package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;
import android.widget.CheckBox;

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
		// The grid keeps its games; the box's state marks the game for download.
		game.setChecked(((CheckBox) view).isChecked());
	}
    
}
