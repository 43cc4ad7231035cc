/*
 * Dismisses the dialog it is attached to when that dialog is cancelled; ExchangeClickListener
 * attaches it to the exchange confirmation dialog.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.DialogInterface;

// 对话框取消事件监听器
final class DismissOnCancelListener implements DialogInterface.OnCancelListener {

    final ExchangeClickListener clickListener;

    DismissOnCancelListener (ExchangeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
