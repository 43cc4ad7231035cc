/*
 * Handles the server-time reply before a game is launched. It hides loading, saves the time string
 * under server_time in the activity's prefs, then passes the same string to callLaunchGame. On
 * error nothing is launched.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.network.api.ResponseCallback;

// 服务器时间回调接口
final class ServerTimeCallback implements ResponseCallback {

    final TakeIntegralActivity activity;

    ServerTimeCallback(TakeIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.hideLoading();
        String serverTime = (String) response;
        this.activity.prefs.putString("server_time", serverTime);
        TakeIntegralActivity.callLaunchGame(this.activity, serverTime);
    }

    @Override
    public final void onError(String message) {
        this.activity.hideLoading();
        this.activity.showMessage("打开失败，再试试？");
    }
}
