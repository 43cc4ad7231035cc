/*
 * Opens a confirmation dialog over the favourites screen; only confirming it goes on to
 * CancelAllConfirmListener, which requests removal of every loaded article favourite.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.view.View;

import com.zenteno.youxihezi.activities.user.ExitDialog;

/**
 * 取消全部资讯收藏的点击监听，弹出确认框
 */
final class CancelAllClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    CancelAllClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        new ExitDialog(fragment.activity).setTitle("是否取消全部？")
                .setConfirmListener(new CancelAllConfirmListener(this))
                .show();
    }
}
