/*
 * Receives one page of games for the category list, appends it to the activity's games, refreshes
 * the adapter, and stops further paging once the list holds the GameList's total count.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class FenleiGameListCallback implements ResponseCallback {
	final FenleiActivity activity;
	FenleiGameListCallback(FenleiActivity fenleiActivity){
		this.activity = fenleiActivity;
	}
	@Override
	public final void onSuccess(Object object) {
		GameList gameList = (GameList) object;
		activity.games.addAll(gameList.getList());
		activity.adapter.notifyDataSetChanged();
		// Equality is tested, e.g. a totalCount of 45 with 45 games loaded marks loading finished,
		// while 40 loaded keeps paging open.
		activity.gameListView.setLoadFinished(gameList.getTotalCount() == activity.games.size());
	}
	@Override
	public final void onError(String error) {
		// the failed page is asked for again on the next load
		activity.pageIndex--;
		activity.showMessage(error);
	}
}
