package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.network.api.ResponseCallback;

/**
 * Passes a loaded page to the fragment that requested it and shows errors as an activity message.
 */
final class EnshrineTaskCallback implements ResponseCallback {
	final EnshrineActivity activity;
	private final EnshrineFragment fragment;

	EnshrineTaskCallback(EnshrineActivity activity,
			EnshrineFragment enshrineFragment) {
		this.activity = activity;
		fragment = enshrineFragment;
	}

	@Override
	public final void onSuccess(Object result) {
		fragment.onDataLoaded(result);
	}

	@Override
	public final void onError(String msg) {
		activity.showMessage(msg);
	}

}
