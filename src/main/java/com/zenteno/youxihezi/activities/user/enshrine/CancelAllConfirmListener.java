/*
 * Runs when the user confirms cancelling all article favourites: it shows a progress message,
 * reads the stored login, and sends the joined favourite ids with that login's two ids.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.text.TextUtils;

import com.zenteno.youxihezi.activities.user.OnConfirmListener;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;

/**
 * 确认取消全部资讯收藏后，提交所有收藏id
 */
final class CancelAllConfirmListener implements OnConfirmListener {
    final CancelAllClickListener parent;

    CancelAllConfirmListener(CancelAllClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onConfirm() {
        parent.fragment.activity.showMessage("取消中...");
        LoginInfo loginInfo = LoginStore.getLoginInfo(parent.fragment.activity);
        String ids = parent.fragment.getIdsString();
        if (!TextUtils.isEmpty(ids)) {
            // The trailing comma is dropped, so "5,9," becomes "5,9"; with no articles loaded the
            // ids are empty and no request is made.
            ids = ids.substring(0, ids.lastIndexOf(","));
            FavoriteHelper.removeFavorite(parent.fragment.activity, ids, loginInfo.getUserid(),
                    loginInfo.getId(), new CancelAllRequestListener(this));
        }
    }
}
