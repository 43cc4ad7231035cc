package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

/**
 * 活动点击监听器
 */
final class ActivityClickListener implements View.OnClickListener {
    final GamecenterActivity activity;

    ActivityClickListener(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any click on the attached view opens the search screen.
        GamecenterActivity.openSearch(activity);
    }
}
