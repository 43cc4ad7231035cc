/*
 * Lets a span of login-screen text open the registration screen. The result returns to
 * UserLoginActivity under request code 1001.
 */
package com.zenteno.youxihezi.activities.user;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

final class RegisterClickableSpan extends ClickableSpan {

	final UserLoginActivity activity;

	RegisterClickableSpan(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View widget) {
		Intent intent = new Intent(activity.context, UserRegisterActivity.class);
		activity.startActivityForResult(intent, 1001);
	}

}
