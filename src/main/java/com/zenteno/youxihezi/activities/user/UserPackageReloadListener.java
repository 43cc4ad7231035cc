/*
 * On refresh, resets UserPackageActivity's loading state through its static resetLoading, then
 * loads packages again. The reset runs before the load.
 */
package com.zenteno.youxihezi.activities.user;

import com.zenteno.youxihezi.views.RefreshListener;

final class UserPackageReloadListener implements RefreshListener {

	final UserPackageActivity activity;

	UserPackageReloadListener(UserPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		UserPackageActivity.resetLoading(activity);
		activity.loadPackages();
	}

}
