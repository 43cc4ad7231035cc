/*
 * Logs the user out when the exit dialog is confirmed. The stored login data is cleared, the
 * settings screen finishes, and its in-memory loginInfo is dropped.
 */
package com.zenteno.youxihezi.activities.user;

import com.zenteno.youxihezi.util.LoginStore;

final class LogoutConfirmListener implements OnConfirmListener {

	final UserSettingActivity activity;

	LogoutConfirmListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		LoginStore.clearLoginInfo(activity.context);
		activity.finish();
		activity.loginInfo = null;
	}

}
