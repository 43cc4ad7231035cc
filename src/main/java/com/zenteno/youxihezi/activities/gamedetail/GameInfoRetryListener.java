/*
 * Retry callback that asks GameInfoFragment to load its comments again.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import com.zenteno.youxihezi.views.RetryCallback;

final class GameInfoRetryListener implements RetryCallback {
	final GameInfoFragment fragment;
	GameInfoRetryListener(GameInfoFragment f){
		fragment = f;
	}
	@Override
	public final void onRetry() {
		fragment.loadComments();
	}
}
