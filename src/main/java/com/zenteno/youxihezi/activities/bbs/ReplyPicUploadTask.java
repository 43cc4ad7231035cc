/*
 * Uploads one reply picture and reports the result to the activity's topicHandler. The path string
 * returned by the upload is stored in picturePaths. A non-empty result sends message 1; otherwise
 * message 2 is sent with the file path.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.os.Message;
import android.text.TextUtils;

import com.zenteno.youxihezi.model.FileInfo;
import com.zenteno.youxihezi.network.api.FileUploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ReplyPicUploadTask implements Runnable {

	final ReplyListActivity activity;
	private final String filePath;

	ReplyPicUploadTask(
			ReplyListActivity replyListActivity, String filePath) {
		activity = replyListActivity;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		FileInfo info = new FileInfo();
		info.setName("filename");
		File file = new File(filePath);
		info.setFile(file);
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserID", activity.loginInfo.getUserid());
		params.put("action", "topicreplypic");
		// picturePaths is overwritten even when the upload fails, so any earlier value is lost; a
		// null or empty result counts as failure.
		activity.picturePaths = FileUploader.upload(params, info);
		if (!TextUtils.isEmpty(activity.picturePaths)) {
			// 上传成功
			Message message = activity.topicHandler
					.obtainMessage(1);
			activity.topicHandler.sendMessage(message);
		} else {
			// 上传失败
			Message message = activity.topicHandler
					.obtainMessage(2);
			// The path travels in msg.obj so that the failure handler can retry the same file.
			message.obj = filePath;
			activity.topicHandler.sendMessage(message);
		}
	}
}
