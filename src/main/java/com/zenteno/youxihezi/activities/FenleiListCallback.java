/*
 * Fills the ranking list in a single load: the received List<Game> is appended to topGames,
 * topAdapter is refreshed, and rankListView is marked as having no further pages.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class FenleiListCallback implements ResponseCallback {
	final FenleiActivity activity;
	FenleiListCallback(FenleiActivity fenleiActivity){
		this.activity = fenleiActivity;
	}
	@Override
	public final void onSuccess(Object object) {
		List<Game> games = (List<Game>) object;
		activity.topGames.addAll(games);
		activity.topAdapter.notifyDataSetChanged();
		activity.rankListView.setLoadFinished(true);
	}

	@Override
	public final void onError(String error) {
		
	}
	
}
