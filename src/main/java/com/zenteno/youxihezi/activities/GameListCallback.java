/*
 * Receives the game list reply for ZhuantiActivity and hides its progress indicator on success and
 * on error alike.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class GameListCallback implements ResponseCallback {
	final ZhuantiActivity activity;

	GameListCallback(final ZhuantiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final Object result) {
		
		activity.hideProgress();
		
		
		GameList list = (GameList) result;
		// Results are appended rather than swapped in, so each reply adds to the games already
		// shown before the list is redrawn.
		activity.games.addAll(list.getGames());
		activity.adapter.notifyDataSetChanged();// 通知listView刷新数据
	}

	@Override
	public final void onError(final String msg) {
		activity.hideProgress();
	}
}
