/*
 * Handles the login reply for WelcomActivity by storing or clearing the saved login.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class LoginCallback implements ResponseCallback {
	final WelcomActivity activity;
	private final LoginInfo loginInfo;

	LoginCallback(final WelcomActivity activity, final LoginInfo loginInfo) {
		this.activity = activity;
		this.loginInfo = loginInfo;
	}

	@Override
	public final void onSuccess(final Object result) {
		UserInfo r = (UserInfo) result;
		// A positive ID counts as a valid login. The stored record merges the server's profile
		// fields with the user id and password that were sent in the request.
		if (r.getID() > 0) {
			LoginInfo user = new LoginInfo();
			user.setId(r.getID());
			user.setUserid(loginInfo.getUserid());
			user.setUserName(r.getName());
			user.setPassword(loginInfo.getPassword());
			user.setEmail(r.getEmail());
			user.setLevel(r.getLevelID());
			user.setAvatarUrl(r.getAvatarUrl());
			user.setCheckInNums(r.getCheckInNums());
			user.setJiFen(r.getJiFen());
			user.setBBSTopicNums(r.getBBSTopicNums());
			user.setBBSReplyNums(r.getBBSReplyNums());
			user.setMedals(r.getMedals());

			// The activity's ids are updated before the record is saved.
			activity.updateLoginIds(user.getId(), user.getUserid());

			LoginStore.saveLoginInfo(activity.activity, user);

		} else {
			// A zero or negative ID clears the saved login.
			LoginStore.clearLoginInfo(activity.activity);
		}
	}

	@Override
	public final void onError(final String msg) {
		// On error only a message is shown, and the saved login is left as it was.
		activity.showMessage(msg);
	}

}
