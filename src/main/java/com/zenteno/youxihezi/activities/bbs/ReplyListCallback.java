/*
 * Shows a request's outcome on the view it was made with: success marks that view selected and an
 * error clears the selection. The activity reference is kept but the callbacks do not use it.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class ReplyListCallback implements ResponseCallback{

	final ReplyListActivity activity;
	
	private final View view;
	
	ReplyListCallback(ReplyListActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onSuccess(Object data) {
		view.setSelected(true);
	}

	@Override
	public void onError(String msg) {
		//失败时恢复按钮状态
		view.setSelected(false);
	}
	
}
