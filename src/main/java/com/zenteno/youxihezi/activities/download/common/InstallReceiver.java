/*
 * Receives the install broadcast that DownloadThread sends when a file completes, announces the
 * changed download count, then routes by the type extra: 1 goes to the service's install prompt
 * with name, path and id, 2 goes to runBackgroundTask with the filename extra. Any other type,
 * including a missing one read as -1, only announces the count.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenteno.youxihezi.activities.download.DownloadHelper;

/**
 * 下载完成后接收安装广播
 */
final class InstallReceiver extends BroadcastReceiver {

	final DownloadService service;

	InstallReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!"com.zenteno.youxihezi.activities.download.common.Install".equals(action))
			return;
		DownloadHelper.getInstance(this.service.context);
		DownloadHelper
				.sendDownloadCountChanged();
		String filename = intent.getStringExtra("filename");

		int mType = intent.getIntExtra("type", -1);
		String filesavepath = intent.getStringExtra("filesavepath");
		int mDownloadId = 0;
		switch (mType) {
		case 1:
			mDownloadId = intent.getIntExtra("downloadid", 0);

			this.service.promptInstall(filename,
					filesavepath, mDownloadId);
			break;

		case 2:
			this.service.runBackgroundTask(filename);
			break;
		}
	}
}
