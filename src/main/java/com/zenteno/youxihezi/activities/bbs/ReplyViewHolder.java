package com.zenteno.youxihezi.activities.bbs;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Keeps the views of one reply row so that ReplyAdapter calls findViewById only when a row is
 * first inflated; the holder is stored as that row's tag.
 */
final class ReplyViewHolder {
	/**
	 * 楼层数
	 */
	TextView replyFloorView;
	/*
	 * 显示回复的正文内容
	 */
	TextView contentView;
	/*
	 * 回复人的logo
	 */
	ImageView logoView;
	/*
	 * 回复人的用户等级图片
	 */
	ImageView userLevelView;
	/*
	 * 回复人姓名
	 */
	TextView authorView;
	/*
	 * 回复时间
	 */
	TextView dateView;
	/*
	 * 小编回复
	 */
	TextView editorView;
	
	/**
	 * Container that showPictures fills with the reply's images; ReplyAdapter shows it or sets it
	 * gone for each reply.
	 */
	LinearLayout pictureLayout;
	/*
	 * 回复图片
	 */
	ImageView pictureView;
	/*
	 * 勋章
	 */
	LinearLayout medalLayout;
	/*
	 * 来自***手机
	 */
	TextView deviceView;
	/*
	 * 回复按钮
	 */
	Button replyButton;
	
	final ReplyAdapter adapter;
	
	ReplyViewHolder(ReplyAdapter adapter) {
		this.adapter = adapter;
	}
	
}
