/*
 * Receiver tied to one DownLoadActivity; every broadcast it gets makes that activity's dbObserver
 * reload from the database.
 */
package com.zenteno.youxihezi.activities.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity changes while the download screen shows: a download that the network loss stopped
 * has written its new status, so the lists are read again.
 */
final class DownloadReceiver extends BroadcastReceiver {
	final DownLoadActivity activity;

	DownloadReceiver(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The intent is not inspected, so every broadcast this receiver is registered for triggers
		// a reload.
		activity.dbObserver.refreshFromDb();
	}
}
