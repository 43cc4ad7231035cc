/*
 * Opens the profile of a topic's author when the avatar is tapped, using the user id of the topic
 * bound to that row.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.zenteno.youxihezi.model.Topic;

final class TopicLogoClickListener implements View.OnClickListener {

	private final Topic topic;

	final TopicListAdapter adapter;

	TopicLogoClickListener(TopicListAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showUserInfo(topic.getUserID());
	}
}
