/*
 * Paged loader for activity.singleNewGames: each response's list is appended, the adapter is
 * notified, and loading ends once the accumulated size matches the server's total count.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class PagedGameListCallback implements ResponseCallback
{
    final GamecenterActivity activity;

    PagedGameListCallback(GamecenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        GameList result = (GameList) obj;
        activity.singleNewGames.addAll(result.getList());
        activity.singleNewAdapter.notifyDataSetChanged();
        // Example: with a total of 30 and pages of 20 and 10, the flag is false after the first
        // page and true after the second.
        activity.singleNewList.setLoadFinished(result.getTotalCount() == activity.singleNewGames.size());
    }

    @Override
    public void onError(String errMsg)
    {

    }
}
