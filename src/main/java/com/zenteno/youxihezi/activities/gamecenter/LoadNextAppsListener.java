package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

/**
 * 列表加载下一页监听器
 */
final class LoadNextAppsListener implements RefreshListener {
    final GamecenterActivity activity;

    LoadNextAppsListener(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Advance the page first, so loadSingleTopPage requests the next one.
        activity.topPage += 1;
        GamecenterActivity.loadSingleTopPage(activity);
    }
}
