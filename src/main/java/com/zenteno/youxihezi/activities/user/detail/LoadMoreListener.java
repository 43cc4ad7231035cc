/*
 * Load-more callback for the user detail page. When the scroll view reports completion and no
 * request is running, it advances the current tab's page counter, shows that list's loading footer
 * and asks the activity for the next page. Any tab type other than 1, 3 or 4 does nothing.
 */
package com.zenteno.youxihezi.activities.user.detail;

import com.zenteno.youxihezi.views.VoidCallback;

final class LoadMoreListener implements VoidCallback {
	final UserDetailActivity activity;
	
	LoadMoreListener(UserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onComplete() {
		// loadData sets the loading flag and UserProfileCallback clears it, so repeat triggers
		// during a request cannot skip pages.
		if (!activity.loading) {
			if (activity.tabType == 1) {
				activity.topicPage++;
				activity.topicList.showLoading();
				activity.loadData(activity.tabType, activity.topicPage);
			} else if (activity.tabType == 3) {
				activity.integralPage++;
				activity.integralList.showLoading();
				activity.loadData(activity.tabType, activity.integralPage);
			} else if (activity.tabType == 4) {
				activity.signPage++;
				activity.signList.showLoading();
				activity.loadData(activity.tabType, activity.signPage);
			}
		}
	}
}
