package com.zenteno.youxihezi.activities.gamecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameCacheReceiver extends BroadcastReceiver {
    GameCacheReceiver(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }
    final GamecenterActivity activity;

    public final void onReceive(Context context, Intent intent) {
        // Only game_cache broadcasts are handled. Their json extra is passed on to parseRecommendJson
        // as a string.
        if ("game_cache".equals(intent.getAction())) {
            String data = intent.getStringExtra("json");
            GamecenterActivity.parseRecommendJson(activity, data);
        }
    }
}
