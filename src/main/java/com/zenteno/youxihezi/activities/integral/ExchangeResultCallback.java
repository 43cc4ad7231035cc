/*
 * Receives the server's answer to an exchange request. Both methods hide the loading indicator
 * first, then the result code picks the message: 1 is success, -2 is quota full and -3 is already
 * exchanged. Any other code, and any network error, shows the generic failure text.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.model.PrizeUserResult;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.util.LoginStore;

// 兑换结果回调接口
final class ExchangeResultCallback implements ResponseCallback {

    final PrizeActivity activity;

    ExchangeResultCallback (PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.hideLoading();
        PrizeUserResult result = (PrizeUserResult) response;
        if (result.getReuslt() == 1) {
            // 保存积分
            this.activity.showMessage("兑换成功");
            // On success the prize's jifen value is added, as stored, to the saved balance; for
            // example -50 added to 200 saves 150.
            int jifen = this.activity.prize.getJifen();
            int userJifen = LoginStore.getLoginInt(this.activity.context, "user_integal");
            LoginStore.saveLoginInt(this.activity.context, "user_integal", userJifen + jifen);
        } else if (result.getReuslt() == -2) {
            this.activity.showMessage("超出兑换人数，下次再来吧");
        } else if (result.getReuslt() == -3) {
            this.activity.showMessage("您已经兑换过了。");
        } else {
            this.activity.showMessage("兑换失败，换个再试试？");
        }
    }

    @Override
    public final void onError(String message) {
        this.activity.hideLoading();
        this.activity.showMessage("兑换失败，换个再试试？");
    }
}
