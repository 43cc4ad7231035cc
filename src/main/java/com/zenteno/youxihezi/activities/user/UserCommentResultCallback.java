/*
 * Applies a topic-page response to UserCommentActivity. On a refresh the old topics are cleared
 * first, and new ones are appended to the activity's list. The list is marked finished when it
 * holds the server's total, and an empty-state view is installed when no topics remain.
 */
package com.zenteno.youxihezi.activities.user;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenteno.youxihezi.model.json.TopicList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class UserCommentResultCallback implements ResponseCallback {

	final UserCommentActivity activity;

	UserCommentResultCallback(UserCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data) {
		// refresh chooses between replacing and appending. When it is false, each page adds to the
		// topics already loaded.
		if (activity.refresh) {
			activity.topics.clear();
		}
		TopicList objs = (TopicList)data;
		// A null or empty page adds nothing and does not notify the adapter.
		if (objs.getList() != null && !objs.getList().isEmpty()) {
			activity.topics.addAll(objs.getList());
			activity.topicAdapter.notifyDataSetChanged();
		}
		// For example, after pages of 10 and 5 against a total count of 15, finished is true.
		boolean finished = activity.topics.size() == objs.getTotalCount();
		activity.listView.setLoadFinished(finished);
		// The empty view is added to the list's parent, which must be a ViewGroup. It stays GONE
		// until the list shows it as its empty view.
		if (activity.topics.isEmpty()) {
			TextView emptyView = new TextView(activity.context);
			emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT));
			emptyView.setText("暂无数据！");
			emptyView.setPadding(0, 20, 0, 0);
			emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyView.setVisibility(View.GONE);
			((ViewGroup)activity.listView.getParent()).addView(emptyView);
			activity.listView.setEmptyView(emptyView);
		}
	}

	@Override
	public final void onError(String error) {
		activity.showToast(error);
	}
}
