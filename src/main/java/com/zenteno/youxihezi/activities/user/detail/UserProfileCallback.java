/*
 * Merges one page of profile data into the tab it was requested for. That tab is fixed at
 * construction, so a reply that arrives after the user has switched tabs still goes to the right
 * list. Each branch appends the new items, refreshes the adapter and shows the load-more footer
 * only while more items may remain. Success and error both clear the activity's loading flag and
 * hide the shared loading view.
 */
package com.zenteno.youxihezi.activities.user.detail;

import com.zenteno.youxihezi.model.json.UserProfile;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class UserProfileCallback implements ResponseCallback {
	final UserDetailActivity activity;
	private final int tabType;
	
	UserProfileCallback(UserDetailActivity activity, int tabType) {
		this.activity = activity;
		this.tabType = tabType;
	}
	
	@Override
	public final void onSuccess(Object obj) {
		activity.loading = false;
		
		UserProfile profile = (UserProfile) obj;
		// A null profile changes no list, but the loading flag is still cleared and the loading
		// view hidden.
		if (profile != null) {
			if (tabType == 1) {
				activity.topicList.removeFooter();
				activity.topics.addAll(profile.getTopics());
				activity.topicAdapter.notifyDataSetChanged();
				if (activity.topicList.getAdapter() == null) {
					activity.topicList.setAdapter(activity.topicAdapter);
				} else {
					activity.topicList.addNewItems();
				}
				// Topics have a known total: with 25 topics counted, the footer stays after 10 and
				// 20 are loaded and goes away at 25.
				activity.topicList.setFooterVisible(activity.topics.size() < activity.getTopicCount());
			} else if (tabType == 3) {
				activity.integralList.removeFooter();
				activity.integralLogs.addAll(profile.getJiFenLog());
				activity.integralAdapter.notifyDataSetChanged();
				if (activity.integralList.getAdapter() == null) {
					activity.integralList.setAdapter(activity.integralAdapter);
				} else {
					activity.integralList.addNewItems();
				}
				// The integral and check-in lists have no total here, so a full page of 10 keeps
				// the footer and any shorter page removes it.
				activity.integralList.setFooterVisible(profile.getJiFenLog().size() == 10);
			} else if (tabType == 4) {
				activity.signList.removeFooter();
				activity.signs.addAll(profile.getMyCheckIns());
				activity.signAdapter.notifyDataSetChanged();
				if (activity.signList.getAdapter() == null) {
					activity.signList.setAdapter(activity.signAdapter);
				} else {
					activity.signList.addNewItems();
				}
				activity.signList.setFooterVisible(profile.getMyCheckIns().size() == 10);
			}
		}
		
		activity.hideLoading();
	}

	@Override
	public final void onError(String error) {
		activity.loading = false;
		// a later page is asked for again on the next load (the first comes with the tab)
		if (tabType == 1 && activity.topicPage > 1) {
			activity.topicPage--;
		} else if (tabType == 3 && activity.integralPage > 1) {
			activity.integralPage--;
		} else if (tabType == 4 && activity.signPage > 1) {
			activity.signPage--;
		}
		activity.hideLoading();
		activity.showToast(error);
	}
}
