/*
 * Runnable that deletes the item's download file if one exists, toasts the name plus 下载失败, and
 * cancels the item's notification by id; NotificationDownloadListener posts it to the UI thread
 * with the starting activity as Context.
 */
package com.zenteno.youxihezi.ts;

import android.widget.Toast;

import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;

final class DownloadFailedTask implements Runnable {

	final NotificationDownloadListener listener;
	private final DownloadInfo info;

	DownloadFailedTask(NotificationDownloadListener listener,
			DownloadInfo downloadInfo) {
		this.listener = listener;
		this.info = downloadInfo;
	}

	@Override
	public final void run() {
		File file = info.getDownloadFile();
		if (file.exists()) {
			file.delete();
		}
		Toast.makeText(listener.activity.activity, info.getName() + "下载失败", Toast.LENGTH_SHORT).show();
		AppUtils.cancelNotification(info.getNotifyId(), listener.activity.activity);
	}
}
