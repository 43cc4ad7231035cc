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
		// On refresh the old topics are dropped, even for an empty page, and when there is no
		// plate the null placeholder row is put back first.
		if (activity.refreshing	) {
			activity.topics.clear();
			if (activity.noPlate) {
				activity.addEmptyPlaceholder();
			}
		}
		if (topicList.getList() != null && !topicList.getList().isEmpty()) {
			activity.topics.addAll(topicList.getList());
			activity.topicAdapter.setGameFilter(activity.gameId);
			if (activity.refreshing) {
				activity.topicListView.setSelection(0);
			}
		}
		activity.topicAdapter.notifyDataSetChanged();
		// Runs even for an empty page, so an empty result still updates the all-loaded state. The
		// placeholder row is not a topic.
		int loaded = activity.topics.size() - (!activity.topics.isEmpty() && activity.topics.get(0) == null ? 1 : 0);
		activity.topicListView.onLoadComplete(loaded == topicList
				.getTotalCount());
	}

	@Override
	public void onError(String msg) {
		activity.showMessage(msg);
	}
}
