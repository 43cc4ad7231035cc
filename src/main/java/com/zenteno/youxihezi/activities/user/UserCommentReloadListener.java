/*
 * Hooks the list's refresh callback to UserCommentActivity.loadTopics, so a refresh requests
 * topics again.
 */
package com.zenteno.youxihezi.activities.user;

import com.zenteno.youxihezi.views.RefreshListener;

final class UserCommentReloadListener implements RefreshListener {

	final UserCommentActivity activity;

	UserCommentReloadListener(UserCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadTopics();
	}

}
