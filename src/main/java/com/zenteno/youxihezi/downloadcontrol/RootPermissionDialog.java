/*
 * Posted to the UI thread by onDownloadComplete, it builds a dialog asking whether to enable
 * authorization on a rooted device, wiring enable to RootAuthClickListener and cancel to
 * CancelClickListener.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.app.AlertDialog;
import android.content.Context;

final class RootPermissionDialog implements Runnable {
	private final Context context;

	final GameDownloadManager manager;

	RootPermissionDialog(GameDownloadManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		AlertDialog alert = new AlertDialog.Builder(context)
				.setMessage("检测到系统已root过，是否开启授权？")
				.setPositiveButton("开启",
						new RootAuthClickListener(this, context))
				.setNegativeButton("取消", new CancelClickListener(this))
				.create();
		// Any exception from show is dropped, so a failed display leaves the silent-install flag
		// as it was.
		try {
			alert.show();
		} catch (Exception e) {
		}
	}
}
