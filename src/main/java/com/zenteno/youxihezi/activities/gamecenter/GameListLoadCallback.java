/*
 * Fills activity.wangyouTopGames from a single response: the whole list is appended, the adapter
 * is notified, and the list is marked finished after this one response, whatever its size.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class GameListLoadCallback implements ResponseCallback
{
    final GamecenterActivity activity;

    GameListLoadCallback(GamecenterActivity activity)
    {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object obj)
    {
        List<Game> list = (List<Game>) obj;
        activity.wangyouTopGames.addAll(list);
        activity.wangyouTopAdapter.notifyDataSetChanged();
        // Unlike the paged callbacks there is no total-count check, so even an empty response ends
        // loading.
        activity.wangyouTopList.setLoadFinished(true);
    }

    @Override
    public void onError(String errMsg)
    {

    }
}
