/*
 * Passes a button click to the static ResetPwdActivity.resetPassword, along with the activity this
 * listener was built with.
 */
package com.zenteno.youxihezi.activities.user;

import android.view.View;

final class ResetPwdClickListener implements View.OnClickListener {

	final ResetPwdActivity activity;

	ResetPwdClickListener(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ResetPwdActivity.resetPassword(activity);
	}

}
