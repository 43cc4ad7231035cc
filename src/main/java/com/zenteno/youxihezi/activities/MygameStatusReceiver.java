/*
 * Refreshes MygameActivity's header on each broadcast from the shared AppUtils.newGameCount and
 * gameList, and notifies the adapter afterwards in both branches.
 */
package com.zenteno.youxihezi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenteno.youxihezi.util.AppUtils;

final class MygameStatusReceiver extends BroadcastReceiver {
	final MygameActivity activity;

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A positive count puts the number in the update bar and hides the all-games label; for
		// example, 3 new games shows "3".
		if (AppUtils.newGameCount > 0) {
			activity.updateCountText.setText(AppUtils.newGameCount + "");
			activity.showView(activity.updateLayout);
			activity.goneView(activity.allGamesText);
		} else {
			// Otherwise the update bar and button are hidden, and emptyLayout is shown only while
			// gameList is empty.
			if (AppUtils.gameList.size() > 0) {
				activity.showView(activity.allGamesText);
				activity.goneView(activity.emptyLayout);
			} else {
				activity.showView(activity.emptyLayout);
			}
			activity.goneView(activity.updateLayout);
			activity.goneView(activity.oneKeyUpdateButton);
		}
		activity.mygameAdapter.notifyDataSetChanged();
	}

	MygameStatusReceiver(MygameActivity mygameactivity) {
		this.activity = mygameactivity;
	}
}
