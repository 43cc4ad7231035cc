/*
 * Handles a click on a topic row's avatar the same way as the author-name listener: the adapter's
 * activity opens the detail page for that topic's user ID.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.view.View;

import com.zenteno.youxihezi.model.Topic;

/**
 * 用户头像点击监听
 */
final class AvatarClickListener implements View.OnClickListener {
    final UserTopicAdapter adapter;
    private final Topic topic;

    AvatarClickListener(UserTopicAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.showUserDetail(topic.getUserID());
    }
}
