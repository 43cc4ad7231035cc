/*
 * Shows fetched comments on the game detail screen. Messages with what 3 to 7 replace the loading
 * text with a failure notice. Any other what carries a List in obj, which is appended to the
 * comments, and arg1 serves as the total comment count.
 */
package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class GamedetailsCommentHandler extends Handler {
	final GamedetailssActivity activity;
	   GamedetailsCommentHandler(GamedetailssActivity gamedetailssActivity){
		this.activity = gamedetailssActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			activity.loadingText.setText("获取游戏评论失败");
			break;
		default:
			activity.comments.addAll((List) msg.obj);
			activity.commentAdapter.notifyDataSetChanged();
			if (activity.comments.size() > 0) {
				// The load-more button stays visible only while fewer comments are shown than
				// arg1; e.g. 10 of 25 keeps it, and 25 of 25 hides it.
				if (activity.comments.size() >= msg.arg1) {
					activity.goneView(activity.loadMoreButton);
					activity.goneView(activity.loadMoreLayout);
				} else {
					activity.goneView(activity.loadMoreLayout);
					activity.showView(activity.loadMoreButton);
				}
			} else {
				activity.goneView(activity.loadMoreButton);
				activity.goneView(activity.loadMoreLayout);
				activity.loadingText.setText("暂无评论");
			}
			break;
		}
	}
}
