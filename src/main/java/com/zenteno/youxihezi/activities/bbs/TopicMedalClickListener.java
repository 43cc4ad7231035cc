/*
 * Opens the profile of a topic's author when the medal strip is tapped, using the user id of the
 * topic bound to that row.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.zenteno.youxihezi.model.Topic;

final class TopicMedalClickListener implements View.OnClickListener {

	private final Topic topic;

	final TopicListAdapter adapter;

	TopicMedalClickListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showUserInfo(topic.getUserID());
	}
}
