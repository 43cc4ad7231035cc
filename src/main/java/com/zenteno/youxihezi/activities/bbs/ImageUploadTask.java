/*
 * Uploads the chosen picture on a background thread, stores the result on SendTopicActivity and
 * reports the outcome through the activity's handler.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.os.Message;
import android.text.TextUtils;

import com.zenteno.youxihezi.model.FileInfo;
import com.zenteno.youxihezi.network.api.FileUploader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class ImageUploadTask implements Runnable {

	final SendTopicActivity activity;
	private final String imagePath;

	ImageUploadTask(SendTopicActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public final void run() {
		FileInfo fi = new FileInfo();
		fi.setName("filename");
		File file = new File(imagePath);
		fi.setFile(file);
		Map<String, String> parMap = new HashMap<String, String>();
		// The user ID and the upload action go as plain form fields next to the file.
		parMap.put("UserID", activity.loginInfo.getUserid());
		parMap.put("action", "topicreplypic");
		// The returned string is kept on the activity, where submitTopic later sends it as
		// Pictures; a null or empty result counts as failure.
		activity.uploadedPictures = FileUploader.upload(parMap, fi);
		if (!TextUtils.isEmpty(activity.uploadedPictures)) {
			Message msg = activity.handler.obtainMessage(1);
			activity.handler.sendMessage(msg);
		} else {
			// Failure posts what 2 with the image path in obj, while success posts what 1 with no
			// payload.
			Message msg = activity.handler.obtainMessage(2);
			msg.obj = imagePath;
			activity.handler.sendMessage(msg);
		}
	}

}
