/*
 * Closes the login screen when its close view is clicked, without setting a result.
 */
package com.zenteno.youxihezi.activities.user;

import android.view.View;

final class UserLoginCloseListener implements View.OnClickListener {

	final UserLoginActivity activity;

	UserLoginCloseListener(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
