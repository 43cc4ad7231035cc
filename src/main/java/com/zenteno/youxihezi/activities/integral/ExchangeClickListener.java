/*
 * Handles a tap on the prize screen's exchange button. It reloads the login info and asks for
 * login if there is none. Otherwise it checks points, then the prize's lower points bound, then
 * user level, and shows the message for the first check that fails. Only when all three pass does
 * it open a confirmation dialog: confirming runs PrizeActivity.exchangePrize, and cancelling just
 * dismisses the dialog.
 */
package com.zenteno.youxihezi.activities.integral;

import android.view.View;

import com.zenteno.youxihezi.activities.user.ExitDialog;
import com.zenteno.youxihezi.util.LoginStore;

// 兑换按钮点击监听器
final class ExchangeClickListener implements View.OnClickListener {

    final PrizeActivity activity;

    ExchangeClickListener (PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Reread on every tap so that a login or points change made since the screen opened is
        // seen.
        this.activity.loginInfo = LoginStore.getLoginInfo(this.activity.context);

        if (this.activity.loginInfo == null) {
            this.activity.showLoginDialog(0);
        } else {
            // 判断是否能兑换
            if (Math.abs(this.activity.prize.getJifen()) > this.activity.loginInfo.getJiFen()) {
                // The cost is compared by its magnitude, so a stored cost of -50 against a balance
                // of 30 fails here.
                this.activity.showMessage("您需要" + Math.abs(this.activity.prize.getJifen()) + "积分才能兑换该奖品，您当前的积分为"
                        + this.activity.loginInfo.getJiFen() + "，赶紧去做任务或签到赚取积分吧");
            } else if (this.activity.loginInfo.getJiFen() < this.activity.prize.getLowerJifen()) {
                this.activity.showMessage("您需要" + this.activity.prize.getLowerJifen() + "积分才能兑换该奖品，您当前的积分为"
                        + this.activity.loginInfo.getJiFen() + "，赶紧去做任务或签到赚取积分吧");
            } else if (this.activity.loginInfo.getLevel() < this.activity.prize.getLevelID()) {
                this.activity.showMessage("您的等级还不够，无法兑换该奖品，赶紧去发帖提升的等级吧。");
            } else {

                // 提示用户
                ExitDialog dialog = new ExitDialog(activity.context).setTitle("是否确认兑换？")
                        .setConfirmListener(new ExchangeConfirmListener(ExchangeClickListener.this));
                dialog.setOnCancelListener(new DismissOnCancelListener(ExchangeClickListener.this));
                dialog.show();
            }
        }
    }
}
