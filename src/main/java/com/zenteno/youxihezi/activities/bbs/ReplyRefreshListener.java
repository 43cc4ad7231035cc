/*
 * Retry callback for a failed reply load; it simply runs loadReplies on the activity again.
 */
package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.views.RetryCallback;

/**
 * 加载失败后重试
 */
final class ReplyRefreshListener implements RetryCallback {

	final ReplyListActivity activity;

	ReplyRefreshListener(
			ReplyListActivity replyListActivity) {
		activity = replyListActivity;
	}

	@Override
	public void onRetry() {
		activity.loadReplies();
	}

}
