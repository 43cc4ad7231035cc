/*
 * Main-thread handler for reply picture uploads in ReplyListActivity: message 1 sends the reply,
 * and message 2 carries the failed file path in msg.obj and shows a retry dialog.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.activities.user.ExitDialog;

final class ReplyListHandler extends Handler {

	final ReplyListActivity activity;

	ReplyListHandler(
			ReplyListActivity replyListActivity) {
		activity = replyListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 提交回复
			activity.sendReply();
			break;
		}
		case 2: {
			// 上传失败
			final String filePath = (String) msg.obj;
			ExitDialog upload = new ExitDialog(
					activity.context)
					.setTitle("上传失败，再试试？").setOkText("再试试")
					.setCancelText("取消").setConfirmListener(
							new PicRetryListener(
									this, filePath));
			// Cancelling the retry dialog does not drop the reply: UploadCancelListener still
			// calls sendReply.
			upload.setOnCancelListener(new UploadCancelListener(
					this));
			upload.show();
			break;
		}
		default:
			break;
		}
	}
}
