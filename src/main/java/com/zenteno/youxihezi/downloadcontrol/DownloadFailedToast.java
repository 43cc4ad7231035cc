/*
 * Counterpart of the completion toast for failures: onDownloadError posts it to the UI thread,
 * where it shows the game's name followed by a download-failed message.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.content.Context;
import android.widget.Toast;

import com.zenteno.youxihezi.model.Game;

final class DownloadFailedToast implements Runnable {

	final GameDownloadManager manager;
	private final Context context;
	private final Game game;

	DownloadFailedToast(GameDownloadManager manager, Context context, Game game) {
		this.manager = manager;
		this.context = context;
		this.game = game;
	}

	@Override
	public final void run() {
		Toast.makeText(context, game.getName() + "下载失败", Toast.LENGTH_SHORT)
				.show();
	}
}
