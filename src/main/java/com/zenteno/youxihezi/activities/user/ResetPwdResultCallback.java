/*
 * Handles the reset-password response. Loading is hidden first. A result of 1 ends the screen with
 * RESULT_OK, and any other value shows an error toast.
 */
package com.zenteno.youxihezi.activities.user;

import android.app.Activity;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class ResetPwdResultCallback implements ResponseCallback {

	final ResetPwdActivity activity;

	ResetPwdResultCallback(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data) {
		activity.hideLoading();
		Integer res = (Integer)data;
		// data must be a non-null Integer, because the comparison unboxes it.
		if (res == 1) {
			activity.showToast("密码修改成功 ，请重新登录");
			activity.setStatus(0);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.showToast("您的密码输入有误");
		}
	}

	@Override
	public final void onError(String error) {
		activity.hideLoading();
		activity.showToast(error);
	}
}
