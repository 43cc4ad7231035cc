/*
 * Response callback that marks the given view selected when the request succeeds and clears its
 * selection when it fails.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.view.View;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class SelectOnSuccessCallback implements ResponseCallback {
	private final View v;
	final GameDetailActivity activity;

	SelectOnSuccessCallback(GameDetailActivity a, View view) {
		activity = a;
		v = view;
	}

	@Override
	public final void onSuccess(Object obj) {
		v.setSelected(true);
	}

	@Override
	public final void onError(String message) {
		v.setSelected(false);
	}
}
