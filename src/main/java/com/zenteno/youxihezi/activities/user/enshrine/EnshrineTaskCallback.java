package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.network.api.ResponseCallback;

/**
 * Passes a loaded page to the fragment that requested it and shows errors as an activity message;
 * a failed later page is stepped back so that it is asked for again.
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
		// a failed later page is asked for again on the next load (the first comes with the tab)
		if (fragment.getPage() > 1) {
			if (fragment instanceof GameFragment) {
				((GameFragment) fragment).page--;
				((GameFragment) fragment).loadedFlag = false;
			} else if (fragment instanceof TopicFragment) {
				((TopicFragment) fragment).page--;
			} else if (fragment instanceof ArticleFragment) {
				((ArticleFragment) fragment).page--;
			}
		}
		activity.showMessage(msg);
	}

}
