/*
 * Refresh callback that, when triggered, calls finishWithResult on GameDetailActivity rather than
 * reloading any data.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import com.zenteno.youxihezi.views.RefreshCallback;

final class GameDetailReloadListener implements
		RefreshCallback {
	final GameDetailActivity activity;
	GameDetailReloadListener(GameDetailActivity a){
		activity = a;
	}
	@Override
	public final void onRefresh() {
		activity.finishWithResult();
	}
}
