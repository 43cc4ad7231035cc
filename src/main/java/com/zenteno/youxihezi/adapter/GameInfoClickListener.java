/*
 * Opens a new ConfirmDeleteDialog for the row's game on each click, handing it the adapter's
 * context and its GameCallback tracker.
 */
package com.zenteno.youxihezi.adapter;

import android.view.View;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.views.ConfirmDeleteDialog;

final class GameInfoClickListener implements View.OnClickListener {
	final GameDownloadAdapter adapter;
	private final Game game;
	
	GameInfoClickListener(final GameDownloadAdapter adapter, 
			final Game game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		new ConfirmDeleteDialog(adapter.context, game, adapter.tracker).show();
	}
}
