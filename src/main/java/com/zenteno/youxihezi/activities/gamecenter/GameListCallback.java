/*
 * Appends each page of results to activity.wangyouNewGames, refreshes its adapter, and marks the
 * list finished once the accumulated size equals the server's total count.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class GameListCallback implements ResponseCallback
{
    final GamecenterActivity activity;

    GameListCallback(GamecenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        GameList result = (GameList) obj;
        activity.wangyouNewGames.addAll(result.getList());
        activity.wangyouNewAdapter.notifyDataSetChanged();
        // Example: with a total of 45 and pages of 20, 20 and 5, the flag stays false at 20 and 40
        // items and turns true at 45.
        activity.wangyouNewList.setLoadFinished(result.getTotalCount() == activity.wangyouNewGames.size());
    }

    @Override
    public void onError(String errMsg)
    {

    }
}
