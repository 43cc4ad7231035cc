/*
 * Refreshes the download manager's package list whenever a broadcast arrives, by telling the
 * activity's pkgAdapter that its data changed; the intent's contents are not read.
 */
package com.zenteno.youxihezi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadFinishedReceiver extends BroadcastReceiver {
	final DownmanagerActivity activity;
	
	DownloadFinishedReceiver(DownmanagerActivity downmanagerActivity){
		this.activity = downmanagerActivity;
	}
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		activity.pkgAdapter.notifyDataSetChanged();
	}
}
