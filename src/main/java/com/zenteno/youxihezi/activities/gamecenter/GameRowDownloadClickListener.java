/*
 * Listener for a row's download button: it starts the game's download through DownloadHelper, then
 * sets the button's state from downloadDb.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.model.Game;

final class GameRowDownloadClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    private final Game game;

	GameRowDownloadClickListener(GameListAdapter adapter, Game game) {
		super();
		this.adapter = adapter;
		this.game = game;	
	}

	public final void onClick(View v) {
        DownloadHelper.getInstance(adapter.activity).downloadGame(game);
        // Once the product has status 1 in downloadDb, the button is marked selected and disabled.
        boolean status = adapter.activity.downloadDb.existsByPkgNameAndType(game.getProductID(), 1);
		// The database is read right after downloadGame returns, so the button reflects what that
		// call stored; with no type-1 entry yet the button stays enabled.
		v.setSelected(status);
		v.setEnabled(!status);
	}
}
