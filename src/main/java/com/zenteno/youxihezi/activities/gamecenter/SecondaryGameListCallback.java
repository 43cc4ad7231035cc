/*
 * Fills the wangyou recommended list from a GameList response and refreshes its adapter and
 * loading state.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

/**
 * 网游推荐列表获取回调
 */
final class SecondaryGameListCallback implements ResponseCallback {
    final GamecenterActivity activity;

    SecondaryGameListCallback(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        GameList json = (GameList) result;
        // Clearing first makes each response replace the list rather than append to it.
        activity.wangyouRecGames.clear();
        activity.wangyouRecGames.addAll(json.getApps());
        activity.wangyouRecAdapter.notifyDataSetChanged();
        // Loading counts as finished when the reported total equals the games held, e.g. 12 of 12.
        activity.wangyouRecList.setLoadFinished(
                json.getAppCount() == activity.wangyouRecGames.size());
    }

    @Override
    public final void onError(String message) {
    }
}
