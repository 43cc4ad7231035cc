/*
 * Response callback that clears the selected state of the given view when the request finishes, on
 * success and on error alike.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.view.View;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class DeselectOnResultCallback implements ResponseCallback {
	private final View v;
	final GameDetailActivity activity;

	DeselectOnResultCallback(GameDetailActivity a, View view) {
		activity = a;
		v = view;
	}

	@Override
	public final void onSuccess(Object obj) {
		v.setSelected(false);
	}

	@Override
	public final void onError(String message) {
		v.setSelected(false);
	}
}
