/*
 * Hooks the list's refresh callback to IntegralRecordActivity.loadRecords, so each refresh asks
 * the activity to load records again.
 */
package com.zenteno.youxihezi.activities.user;

import com.zenteno.youxihezi.views.RefreshListener;

final class IntegralRecordReloadListener implements RefreshListener {

	final IntegralRecordActivity activity;

	IntegralRecordReloadListener(IntegralRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadRecords();
	}

}
