/*
 * On each refresh request the topic list moves forward one page via loadZhuantiPage; nothing here
 * resets zhuantiPage.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

/**
 * 专题列表加载下一页监听器
 */
final class LoadNextThirdListener implements RefreshListener {
    final GamecenterActivity activity;

    LoadNextThirdListener(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Advance zhuantiPage first, so loadZhuantiPage requests the next one.
        activity.zhuantiPage += 1;
        GamecenterActivity.loadZhuantiPage(activity);
    }
}
