package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.views.ListPullListener;

final class TopicListPullListener implements ListPullListener {

	final TopicListActivity activity;

	TopicListPullListener(TopicListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull to refresh sets refreshing, so the callback clears the list before adding the new page.
	 */
	@Override
	public void onRefresh() {
		activity.refreshing = true;
		activity.loadTopics();
	}

	@Override
	public void onLoadMore() {
		activity.reloadTopics();
	}
}
