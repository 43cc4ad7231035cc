/*
 * Receives NotifyDownloadThread callbacks for NotificationDetailsActivity. onStart and onComplete
 * wrap the DownloadInfo in a Runnable and post it with runOnUiThread, because the toasts and
 * startActivity inside must run on the UI thread; onPause cancels the notification directly, and
 * progress is ignored.
 */
package com.zenteno.youxihezi.ts;

import com.zenteno.youxihezi.callback.DownloadCallback;
import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.util.AppUtils;

final class NotificationDownloadListener implements DownloadCallback {

	final NotificationDetailsActivity activity;
	
	NotificationDownloadListener(
			NotificationDetailsActivity notificationDetailsActivity) {
		this.activity = notificationDetailsActivity;
	}

	@Override
	public final void onProgress(int progress) {
		
	}

	@Override
	public final void onStart(DownloadInfo downloadInfo) {
		activity.activity.runOnUiThread(new DownloadFailedTask(this, downloadInfo));
	}

	@Override
	public final void onComplete(DownloadInfo downloadInfo) {
		activity.activity.runOnUiThread(new DownloadCompleteTask(this, downloadInfo));
	}

	@Override
	public final void onPause(DownloadInfo downloadInfo) {
		AppUtils.cancelNotification(downloadInfo.getNotifyId(), activity.activity);
	}
}
