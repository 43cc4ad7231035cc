/*
 * Handles a click on a game's status area: for a complete game that is still installing it shows a
 * toast with the game's name, and in every other state the click does nothing.
 */
package com.zenteno.youxihezi.adapter;

import android.view.View;
import android.widget.Toast;

import com.zenteno.youxihezi.model.Game;

final class GameInstallClickListener implements View.OnClickListener {
	final GameDownloadAdapter adapter;
	private final Game game;
	
	GameInstallClickListener(final GameDownloadAdapter adapter, 
			final Game game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		if(game.isComplete()) {
			if(game.isInstalling()) {
				Toast.makeText(adapter.context, new StringBuilder()
					.append(game.getName())
					.append("正在安装中").toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
