/*
 * Receives a page of topic detail for ReplyListActivity. It clears the loading flag, shows the
 * topic only on the first response and appends any replies. The adapter is attached on the first
 * page that has replies, and later pages are added as new items.
 */
package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.model.json.TopicDetail;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class TopicLoadCallback implements ResponseCallback {

	final ReplyListActivity activity;

	TopicLoadCallback(
			ReplyListActivity replyListActivity) {
		activity = replyListActivity;
	}

	@Override
	public void onSuccess(Object response) {
		activity.hideLoading();
		activity.loading = false;
		activity.replyList.removeFooter();
		TopicDetail temp = (TopicDetail) response;
		if (activity.topic == null) {
			activity.topic = temp;
			activity.showTopic();
		}
		if (temp.getReplies() != null
				&& !temp.getReplies().isEmpty()) {
			activity.replies.addAll(temp
					.getReplies());
			activity.replyAdapter
					.notifyDataSetChanged();
			if (activity.replyList
					.getAdapter() == null) {
				activity.replyList
						.setAdapter(activity.replyAdapter);
			} else {
				activity.replyList.addNewItems();
			}
		}
		// More pages remain while fewer replies are held than the topic's reply count. For
		// example, 20 of 45 leaves pendingSend true and the footer shown.
		activity.pendingSend = activity.replies
				.size() < temp.getReplyCount();
		activity.replyList
				.setFooterVisible(activity.pendingSend);
		activity.scrollToLastReply();
	}

	@Override
	public void onError(String errorMsg) {
		// Resetting loading here lets ReplyLoadMoreListener request the page again.
		activity.loading = false;
		activity.showMessage(errorMsg);
	}
}
