/*
 * Uploads a prepared avatar file for the user center screen off the main thread. It then posts a
 * what=1 message to that screen's handler with the Bitmap in obj. Unlike AvatarUploadTask it sends
 * no Bundle, so only success or failure is reported.
 */
package com.zenteno.youxihezi.activities.user;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.zenteno.youxihezi.model.FileInfo;
import com.zenteno.youxihezi.network.api.FileUploader;

import java.util.HashMap;
import java.util.Map;

final class UserCenterUploadTask implements Runnable {

	final UserCenterActivity activity;
	private final FileInfo info;
	private final Bitmap avatar;

	UserCenterUploadTask(UserCenterActivity activity, FileInfo info, Bitmap avatar) {
		this.activity = activity;
		this.info = info;
		this.avatar = avatar;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserID", activity.loginInfo.getUserid());
		params.put("action", "userpic");
		String imgName = FileUploader.upload(params, info);
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = avatar;
		msg.what = 1;
		// arg1 is 0 when the server returned a null or empty name and 1 otherwise.
		// AvatarUploadHandler reads any arg1 above zero as success.
		msg.arg1 = TextUtils.isEmpty(imgName) ? 0 : 1;
		activity.handler.sendMessage(msg);
	}

}
