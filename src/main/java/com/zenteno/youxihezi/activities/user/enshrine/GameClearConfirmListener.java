/*
 * Runs once the user confirms clearing all saved games. It shows a progress message, takes the
 * fragment's id list and sends one removal request covering all of them. GameClearCallback empties
 * the list when that request succeeds.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.text.TextUtils;

import com.zenteno.youxihezi.activities.user.OnConfirmListener;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;

final class GameClearConfirmListener implements OnConfirmListener {
	final GameClearClickListener parent;

	GameClearConfirmListener(GameClearClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onConfirm() {
		parent.fragment.activity.showMessage("取消中...");
		LoginInfo info = LoginStore.getLoginInfo(parent.fragment.activity);
		String req = parent.fragment.getIdsString();
		// An empty id list sends no request, so the progress message is the only effect.
		if (!TextUtils.isEmpty(req)) {
			// drop the trailing comma of the id list
			req = req.substring(0, req.lastIndexOf(","));
			FavoriteHelper.removeFavorite(parent.fragment.activity, req,
					info.getUserid(), info.getId(), new GameClearCallback(this));
		}

	}
}
