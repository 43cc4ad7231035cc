/*
 * Each refresh request moves pageIndex forward one page and loads it; FenleiGameListCallback steps
 * the index back if that load fails.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.views.RefreshListener;

final class FenleiPageLoadCallback implements RefreshListener {
	final FenleiActivity activity;
	 FenleiPageLoadCallback(FenleiActivity fenleiActivity){
		this.activity = fenleiActivity;
	}
	@Override
	public final void onRefresh() {
		activity.pageIndex++;
		activity.loadGames();
	}
}
