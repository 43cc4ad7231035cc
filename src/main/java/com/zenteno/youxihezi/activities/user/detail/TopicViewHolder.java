/*
 * Holds the child views of one inflated topic row, so UserTopicAdapter looks each one up only
 * once; the adapter fills these fields and stores the holder as the row's tag.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用户话题的viewHolder
 */
final class TopicViewHolder {
    final UserTopicAdapter adapter;
    ImageView logo;
    TextView author;
    TextView level;
    ImageView userLevel;
    TextView date;
    TextView title;
    ImageView pic;
    LinearLayout picLayout;
    TextView replyCount;
    LinearLayout medal;
    TextView device;

    TopicViewHolder(UserTopicAdapter adapter) {
        this.adapter = adapter;
    }
}
