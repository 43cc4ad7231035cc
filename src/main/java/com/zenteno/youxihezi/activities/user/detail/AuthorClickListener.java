/*
 * Handles a click on a topic row's author name by asking the adapter's hosting activity to open
 * the detail page for the user ID of that row's topic.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.view.View;

import com.zenteno.youxihezi.model.Topic;

/**
 * 用户名称点击监听
 */
final class AuthorClickListener implements View.OnClickListener {
    final UserTopicAdapter adapter;
    private final Topic topic;

    AuthorClickListener(UserTopicAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.showUserDetail(topic.getUserID());
    }
}
