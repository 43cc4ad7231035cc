package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.model.json.TopicList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class TopicListCallback implements ResponseCallback {

	final TopicListActivity activity;

	TopicListCallback(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		TopicList topicList = (TopicList) data;
		if (topicList.getList() != null && !topicList.getList().isEmpty()) {
			// On refresh the old topics are dropped, and when there is no plate the null
			// placeholder row is put back first.
			if (activity.refreshing	) {
				activity.topics.clear();
				if (activity.noPlate) {
					activity.addEmptyPlaceholder();
				}
			}
			activity.topics.addAll(topicList.getList());
			activity.topicAdapter.setGameFilter(activity.gameId);
			activity.topicAdapter.notifyDataSetChanged();
			if (activity.refreshing) {
				activity.topicListView.setSelection(0);
			}
		}
		// Runs even for an empty page, so an empty result still updates the all-loaded state.
		activity.topicListView.onLoadComplete(activity.topics.size() == topicList
				.getTotalCount());
	}

	@Override
	public void onError(String msg) {
		activity.showMessage(msg);
	}
}
