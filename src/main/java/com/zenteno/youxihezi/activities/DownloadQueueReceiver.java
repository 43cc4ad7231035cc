/*
 * Each received broadcast makes the download manager's apkAdapter redraw from its current data;
 * nothing in the intent is read.
 */
package com.zenteno.youxihezi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后刷新列表
 */
final class DownloadQueueReceiver extends BroadcastReceiver {

	final DownmanagerActivity activity;

	DownloadQueueReceiver(DownmanagerActivity downmanagerActivity) {
		this.activity = downmanagerActivity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		activity.apkAdapter.notifyDataSetChanged();
	}

}
