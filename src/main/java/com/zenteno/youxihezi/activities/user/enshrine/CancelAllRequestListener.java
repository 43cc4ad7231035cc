/*
 * Receives the result of the cancel-all request: on success the article list is emptied and its
 * container hidden, while an error leaves the list as it was.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.network.api.ResponseCallback;

/**
 * 取消全部资讯收藏的请求回调，成功后清空列表
 */
final class CancelAllRequestListener implements ResponseCallback {
    final CancelAllConfirmListener parent;

    CancelAllRequestListener(CancelAllConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object data) {
        parent.parent.fragment.clearArticles();
        parent.parent.fragment.activity.goneView(parent.parent.fragment.container);
    }

    @Override
    public final void onError(String error) {
    }
}
