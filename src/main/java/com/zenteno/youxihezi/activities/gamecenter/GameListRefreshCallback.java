/*
 * One-shot fill for the single-game top list: the response list is appended to
 * activity.singleTopGames, its adapter is notified, and the list is marked fully loaded at once.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class GameListRefreshCallback implements ResponseCallback
{
	final GamecenterActivity activity;

	GameListRefreshCallback(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj)
	{
		List<Game> list = (List<Game>) obj;
		activity.singleTopGames.addAll(list);
		activity.singleTopAdapter.notifyDataSetChanged();
		activity.singleTopList.setLoadFinished(true);
	}

	@Override
	public void onError(String errMsg)
	{

	}
}
