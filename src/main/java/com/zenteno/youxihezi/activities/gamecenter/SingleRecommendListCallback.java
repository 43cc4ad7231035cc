/*
 * Fills the activity's singleRecGames from a GameList reply, refreshes the adapter and tells
 * singleRecList whether more can be loaded.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

/**
 * 游戏列表获取回调
 */
final class SingleRecommendListCallback implements ResponseCallback {
    final GamecenterActivity activity;

    SingleRecommendListCallback(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // Assumes the request that uses this callback parses into GameList; any other type throws
        // ClassCastException.
        GameList json = (GameList) result;
        // Replaces the whole list each time. Loading is complete when the server total equals the
        // number of items now held.
        activity.singleRecGames.clear();
        activity.singleRecGames.addAll(json.getApps());
        activity.singleRecAdapter.notifyDataSetChanged();
        // E.g. appCount 30 with 30 apps held marks the list finished; appCount 30 with 20 held
        // leaves it open.
        activity.singleRecList.setLoadFinished(json.getAppCount() == activity.singleRecGames.size());
    }

    @Override
    public final void onError(String message) {
    }
}
