/*
 * Runs the actual exchange once the user confirms the dialog, handing PrizeActivity.exchangePrize
 * the activity it reaches through the click listener that created it.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.activities.user.OnConfirmListener;

// 兑换确定监听器
final class ExchangeConfirmListener implements OnConfirmListener {

    final ExchangeClickListener clickListener;

    ExchangeConfirmListener (ExchangeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onConfirm() {
        PrizeActivity.exchangePrize(this.clickListener.activity);
    }
}
