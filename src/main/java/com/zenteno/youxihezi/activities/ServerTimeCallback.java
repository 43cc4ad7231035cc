/*
 * Stores the server's time string under "server_time" in the activity's preferences; on error the
 * stored value is left unchanged.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class ServerTimeCallback implements ResponseCallback {
	final WelcomActivity activity;

	ServerTimeCallback(final WelcomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final Object result) {
		String msg = (String) result;
		activity.prefStore.putString("server_time", msg);

	}

	@Override
	public final void onError(final String msg) {
	}

}
