/*
 * Handles the server's reply to a sign-in submitted from SignInDialog: it hides the progress
 * indicator, shows a message and, on a new sign-in, updates the stored points and check-in count.
 */
package com.zenteno.youxihezi.activities.circle;

import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class SignInCallback implements ResponseCallback {
    final SignInDialog dialog;

    SignInCallback(SignInDialog signInDialog) {
        dialog = signInDialog;
    }

    @Override
    public final void onSuccess(Object paramObject) {
        ((BaseActivity)dialog.context).dismissProgress();
		// The server replies with an Integer; a value above zero is a new sign-in, and zero or
		// below is taken to mean today's sign-in already happened.
		if (((Integer) paramObject).intValue() > 0) {
            ((BaseActivity) dialog.context).showToast("签到成功，小手一抖，积分已到手。");
            // Uses the values the dialog was opened with, so with 50 points and 6 check-ins the
            // store gets 60 and 7.
            LoginStore.saveLoginInt(dialog.context, "user_integal", dialog.loginInfo.getJiFen() + 10);
            LoginStore.saveLoginInt(dialog.context, "user_sign", dialog.loginInfo.getCheckInNums() + 1);
		} else {
			((BaseActivity) dialog.context).showToast("今天你已经签到过了");
		}

		// Closes the dialog on either reply; after an error it stays open so the user can submit
		// again.
		dialog.dismiss();
	}

	@Override
	public final void onError(String paramString) {
		((BaseActivity) dialog.context).dismissProgress();
		((BaseActivity) dialog.context).showToast("太多人了，等会再试试吧");
	}
}
