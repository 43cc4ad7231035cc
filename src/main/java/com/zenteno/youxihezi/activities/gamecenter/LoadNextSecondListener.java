/*
 * On each refresh request the online category list moves forward one page via
 * loadOnlineCategoryPage; nothing here resets categoryPage.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

/**
 * 列表加载下一页监听器
 */
final class LoadNextSecondListener implements RefreshListener {
    final GamecenterActivity activity;

    LoadNextSecondListener(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Advance categoryPage first, so loadOnlineCategoryPage requests the next one.
        activity.categoryPage += 1;
        GamecenterActivity.loadOnlineCategoryPage(activity);
    }
}
