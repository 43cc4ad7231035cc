/*
 * Uploads a prepared avatar file off the main thread and reports the outcome to the settings
 * screen's handler as a what=1 message. UserSettingActivity builds it after writing the cropped
 * image to disk. Its run method waits for FileUploader.upload to return before it posts anything.
 */
package com.zenteno.youxihezi.activities.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zenteno.youxihezi.model.FileInfo;
import com.zenteno.youxihezi.network.api.FileUploader;

import java.util.HashMap;
import java.util.Map;

final class AvatarUploadTask implements Runnable {

	private final FileInfo info;
	final UserSettingActivity activity;
	private final Bitmap avatar;

	AvatarUploadTask(UserSettingActivity activity, FileInfo info, Bitmap avatar) {
		this.activity = activity;
		this.info = info;
		this.avatar = avatar;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		// The UserID value is the encrypted Userid kept in loginInfo, not the numeric id.
		params.put("UserID", activity.loginInfo.getUserid());
		params.put("action", "userpic");
		String imgName = FileUploader.upload(params, info);
		Message msg = activity.handler.obtainMessage(1);
		msg.obj = avatar;
		msg.what = 1;
		Bundle bundle = new Bundle();
		// The image name the server returned is passed on in the Bundle under user_logo.
		bundle.putString("user_logo", imgName);
		msg.setData(bundle);
		// A null or empty name gives arg1 0 (failure); any other name gives 1.
		msg.arg1 = TextUtils.isEmpty(imgName) ? 0 : 1;
		activity.handler.sendMessage(msg);
	}

}
