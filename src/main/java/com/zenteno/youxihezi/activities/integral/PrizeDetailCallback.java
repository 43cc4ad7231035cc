/*
 * Receives the prize detail for PrizeActivity. Both outcomes hide the loading indicator. Success
 * stores the Prize on the activity before showPrizeInfo reads it, and failure shows the server's
 * message.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.model.Prize;
import com.zenteno.youxihezi.network.api.ResponseCallback;

// 加载奖品详细
final class PrizeDetailCallback implements ResponseCallback {

    final PrizeActivity activity;

    PrizeDetailCallback (PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.hideLoading();
        this.activity.prize = (Prize) response;
        PrizeActivity.showPrizeInfo(this.activity);
    }

    @Override
    public final void onError(String message) {
        this.activity.hideLoading();
        this.activity.showMessage(message);
    }
}
