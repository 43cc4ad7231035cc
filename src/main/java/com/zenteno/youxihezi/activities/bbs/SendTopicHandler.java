/*
 * Handler for SendTopicActivity upload results: message 1 submits the topic, and message 2 reads
 * the failed file path from msg.obj and shows a retry dialog.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.activities.user.ExitDialog;

final class SendTopicHandler extends Handler {

	final SendTopicActivity activity;

	SendTopicHandler(
			SendTopicActivity sendTopicActivity) {
		activity = sendTopicActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 提交发表
			activity.submitTopic();
			break;
		}
		case 2: {
			// 上传失败
			final String filePath = (String) msg.obj;
			ExitDialog tUpload = new ExitDialog(
					activity.context)
					.setTitle("上传失败，再试试？").setOkText("再试试")
					.setCancelText("取消").setConfirmListener(
							new SendRetryListener(
									this, filePath));
			// Cancelling does not stop the post; SendCancelListener submits the topic without
			// retrying the upload.
			tUpload.setOnCancelListener(new SendCancelListener(
					this));
			tUpload.show();
			break;
		}

		default:
			break;
		}
	}
}
