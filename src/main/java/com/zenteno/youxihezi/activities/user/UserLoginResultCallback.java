/*
 * Turns a login response into a stored session. A positive user id builds a LoginInfo from the
 * returned UserInfo and the typed password, saves it, and closes the login screen with RESULT_OK.
 * Any other id, or a request error, hides loading and shows a failure toast.
 */
package com.zenteno.youxihezi.activities.user;

import android.app.Activity;

import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;

final class UserLoginResultCallback implements ResponseCallback {

	final UserLoginActivity activity;
	/**
	 * The password as the user entered it, stored in LoginInfo next to the server's fields.
	 */
	private final String password;

	UserLoginResultCallback(UserLoginActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void onSuccess(Object data) {
		activity.hideLoading();
		UserInfo userInfo = (UserInfo)data;
		// An id of zero or below counts as a failed login.
		if (userInfo.getID() > 0) {
			AppPrefs settings = new AppPrefs(activity.context);
			// The numeric id is encrypted with the public key from AppPrefs. This ciphertext
			// becomes Userid, the value the upload tasks send as the UserID parameter.
			String userId = CryptoUtils.encrypt(userInfo.getID() + "", settings.getRsaPublicKey());
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setId(userInfo.getID());
			loginInfo.setUserid(userId);
			loginInfo.setUserName(userInfo.getName());
			loginInfo.setPassword(password);
			loginInfo.setEmail(userInfo.getEmail());
			loginInfo.setLevel(userInfo.getLevelID());
			loginInfo.setAvatarUrl(userInfo.getAvatarUrl());
			loginInfo.setCheckInNums(userInfo.getCheckInNums());
			loginInfo.setJiFen(userInfo.getJiFen());
			loginInfo.setBBSTopicNums(userInfo.getBBSTopicNums());
			loginInfo.setBBSReplyNums(userInfo.getBBSReplyNums());
			loginInfo.setMedals(userInfo.getMedals());
			// The activity receives both the plain id and the encrypted one, and the full
			// LoginInfo also goes to LoginStore.
			activity.saveUserCredentials(loginInfo.getId(), userId);
			LoginStore.saveLoginInfo(activity.context, loginInfo);
			// The result is set before finish, so the caller receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			activity.showToast("登录成功！");
		} else {
			activity.showToast("登录失败！");
		}
	}

	@Override
	public final void onError(String error) {
		activity.hideLoading();
		activity.showToast("登录失败！");
	}
}
