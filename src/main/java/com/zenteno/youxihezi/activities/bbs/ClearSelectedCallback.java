/*
 * Response callback that clears a view's selected state when the request ends, on success and on
 * error alike, so the view never stays selected once the call returns.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class ClearSelectedCallback implements ResponseCallback {

	private final View view;

	final ReplyListActivity activity;

	ClearSelectedCallback(
			ReplyListActivity replyListActivity,
			View view) {
		activity = replyListActivity;
		this.view = view;
	}

	@Override
	public void onSuccess(Object response) {
		// 取消选中状态
		view.setSelected(false);
	}

	@Override
	public void onError(String errorMsg) {
		view.setSelected(false);
	}
}
