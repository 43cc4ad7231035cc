package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.views.ListPullListener;

final class TopicListPullListener implements ListPullListener {

	final TopicListActivity activity;

	TopicListPullListener(TopicListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Pull to refresh reloads page 1 with refreshing set, so the callback clears the list before
	 * adding it; load more adds the next page.
	 */
	@Override
	public void onRefresh() {
		activity.reloadTopics();
	}

	@Override
	public void onLoadMore() {
		activity.refreshing = false;
		activity.loadTopics();
	}
}
