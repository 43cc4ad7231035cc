/*
 * Closes the registration screen by finishing the UserRegisterActivity this click handler was
 * built with.
 */
package com.zenteno.youxihezi.activities.user;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final UserRegisterActivity activity;
	
	CloseClickListener(UserRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
