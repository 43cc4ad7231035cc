package com.zenteno.youxihezi.activities.gamecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 下载数量接收器
 */
final class BadgeCountReceiver extends BroadcastReceiver {
    final GamecenterActivity activity;

    BadgeCountReceiver(GamecenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The count comes from the download database, not the intent; zero or less hides the
        // badge but keeps its space.
        int count = activity.downloadManager.countUnfinished();
        activity.downloadCount.setVisibility(count > 0 ? View.VISIBLE
                : View.INVISIBLE);
        activity.downloadCount.setText(String.valueOf(count));
    }
}
