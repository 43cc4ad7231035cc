/*
 * Main-thread handler for the avatar upload result. It always hides the progress dialog. On what 1
 * it either saves the new logo URL in the user_login_info preferences and shows the bitmap, or
 * reports failure.
 */
package com.zenteno.youxihezi.activities.user;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class SettingAvatarUploadHandler extends Handler {
	final UserSettingActivity activity;
	
	SettingAvatarUploadHandler(UserSettingActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.what == 1) {
			// arg1 above 0 counts as success, while 0 or below shows the failure toast; any other
			// what value only hides the dialog.
			if (msg.arg1 > 0) {
				String logoUrl = msg.getData().getString("user_logo");
				// commit writes synchronously on the calling thread.
				activity.context.getSharedPreferences("user_login_info", activity.MODE_PRIVATE).
					edit().putString("user_logo", logoUrl).commit();
				
				activity.logoView.setImageBitmap((Bitmap) msg.obj);
				activity.showToast("上传成功！");
			} else {
				activity.showToast("上传失败，请稍后再试！");
			}
		}
	}
}
