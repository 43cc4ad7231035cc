/*
 * Turns an avatar-upload result message into feedback on the user center screen: the new picture
 * and a success toast, or a failure toast.
 */
package com.zenteno.youxihezi.activities.user;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class AvatarUploadHandler extends Handler {

	final UserCenterActivity activity;

	AvatarUploadHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(Message msg) {
		// Loading is hidden for every message, before its what is checked.
		activity.hideLoading();
		if (msg.what == 1) {
			// An arg1 above zero counts as success, and obj must then be the Bitmap to show as the
			// new avatar.
			if (msg.arg1 > 0) {
				activity.logoImage.setImageBitmap((Bitmap)(msg.obj));
				activity.showToast("上传成功！");
			} else {
				activity.showToast("上传失败，请稍后再试！");
			}
		}
	}

}
