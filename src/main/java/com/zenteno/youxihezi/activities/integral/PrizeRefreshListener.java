/*
 * On a refresh gesture from the list view, asks the prize list activity to load prizes again
 * through loadPrizes.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.views.RefreshListener;

// 刷新列表事件监听器
final class PrizeRefreshListener implements RefreshListener {

    final PrizeListActivity activity;

    PrizeRefreshListener(PrizeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.loadPrizes(); // 加载奖品列表
    }
}
