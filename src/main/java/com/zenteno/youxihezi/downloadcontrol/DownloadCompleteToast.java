/*
 * Shows a short toast with the game's name followed by a download-complete message;
 * GameDownloadManager posts it through runOnUiThread so it runs on the UI thread.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.content.Context;
import android.widget.Toast;

import com.zenteno.youxihezi.model.Game;

final class DownloadCompleteToast implements Runnable {
	private final Game game;
	private final Context context;

	final GameDownloadManager manager;

	DownloadCompleteToast(GameDownloadManager manager, Context context,
			Game game) {
		this.manager = manager;
		this.context = context;
		this.game = game;
	}

	@Override
	public final void run() {
		Toast.makeText(context, game.getName() + "下载完成", Toast.LENGTH_SHORT)
				.show();
	}
}
