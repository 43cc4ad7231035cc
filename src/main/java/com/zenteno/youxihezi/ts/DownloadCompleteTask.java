/*
 * Runs on the UI thread when a notification download finishes: toasts the name plus 下载完成, cancels
 * the notification by its id, and for APK URLs opens the package installer on the downloaded file,
 * using the starting activity as Context.
 */
package com.zenteno.youxihezi.ts;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.util.AppUtils;

final class DownloadCompleteTask implements Runnable {

	final NotificationDownloadListener listener;
	private final DownloadInfo info;

	DownloadCompleteTask(NotificationDownloadListener listener,
			DownloadInfo downloadInfo) {
		this.listener = listener;
		this.info = downloadInfo;
	}

	@Override
	public final void run() {
		Toast.makeText(listener.activity.activity, info.getName() + "下载完成", Toast.LENGTH_SHORT).show();
		AppUtils.cancelNotification(info.getNotifyId(), listener.activity.activity);
		String downloadUrl = info.getDownloadUrl();
		// Checks the URL, case-sensitively, so a URL like ".../game.apk?v=2" skips the installer.
		if (downloadUrl.endsWith(".apk")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(info.getDownloadFile()), "application/vnd.android.package-archive");
			listener.activity.activity.startActivity(intent);
		}
	}
}
