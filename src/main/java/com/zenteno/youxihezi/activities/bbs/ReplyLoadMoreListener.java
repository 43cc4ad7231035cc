package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.views.VoidCallback;

/**
 * 加载下一页
 */
final class ReplyLoadMoreListener implements VoidCallback {

	final ReplyListActivity activity;

	ReplyLoadMoreListener(
			ReplyListActivity replyListActivity) {
		activity = replyListActivity;
	}

	@Override
	public void onComplete() {
		// The loading flag stops a second page request while one is still running; none is made
		// once every page is in.
		if (!activity.loading && activity.pendingSend) {
			activity.replyList.showLoading();
			activity.loadReplies();
		}
	}

}
