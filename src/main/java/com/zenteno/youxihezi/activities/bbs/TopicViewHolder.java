/*
 * Keeps the views of one topic row so that TopicListAdapter calls findViewById only when a row is
 * inflated. It is stored as the row's tag, and a row without it is not reused.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TopicViewHolder  {
	/*
	 * 回复数
	 */
	TextView replyCountView;
	/*
	 * 帖子标题
	 */
	TextView titleView;
	/*
	 * 显示帖子相关图片
	 */
	ImageView picView;
	/*
	 * 显示用户logo
	 */
	ImageView logoView;

	/**
	 * Wrapper around picView; it is visible when the topic has pictures and gone otherwise.
	 */
	LinearLayout picLayout;
	/*
	 * 用户等级图片，如v0
	 */
	ImageView userLevelView;
	/*
	 * 楼主
	 */
	TextView authorView;
	/*
	 * 显示用户等级文字
	 */
	TextView levelView;
	/*
	 * 显示帖子最后更新日期或发表日期
	 */
	TextView dateView;
	/*
	 * 勋章
	 */
	LinearLayout medalLayout;
	/*
	 * 来自***手机
	 */
	TextView deviceView;
	
	final TopicListAdapter adapter;

	TopicViewHolder(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

}
