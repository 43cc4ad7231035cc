/*
 * Applies a package-page response to UserPackageActivity. On a refresh the old packages are
 * cleared first, and new ones are appended to the activity's list. The list is marked finished
 * when it holds the server's total, and an empty-state view is installed when no packages remain.
 */
package com.zenteno.youxihezi.activities.user;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenteno.youxihezi.model.json.UserUsePackageList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class UserPackageResultCallback implements ResponseCallback {

	final UserPackageActivity activity;

	UserPackageResultCallback(UserPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data) {
		// refresh chooses between replacing and appending. When it is false, each page adds to the
		// packages already loaded.
		if (activity.refresh) {
			activity.packages.clear();
		}
		UserUsePackageList objs = (UserUsePackageList)data;
		// A null or empty page adds nothing and does not notify the adapter.
		if (objs.getList() != null && !objs.getList().isEmpty()) {
			activity.packages.addAll(objs.getList());
			activity.adapter.notifyDataSetChanged();
		}
		// For example, with 8 packages loaded and a total count of 8, finished is true.
		boolean finished = activity.packages.size() == objs.getTotalCount();
		activity.listView.setLoadFinished(finished);
		// The empty view is added to the list's parent, which must be a ViewGroup. It starts GONE
		// and is left to the list to show.
		if (activity.packages.isEmpty()) {
			TextView emptyView = new TextView(activity.context);
			emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.FILL_PARENT));
			emptyView.setText("暂无数据！");
			emptyView.setPadding(0, 20, 0, 0);
			emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyView.setVisibility(View.GONE);
			((ViewGroup)activity.listView.getParent()).addView(emptyView);
			activity.listView.setEmptyView(emptyView);
		}
	}

	@Override
	public final void onError(String error) {
		// Errors hide the loading indicator before showing the message.
		activity.hideLoading();
		activity.showToast(error);
	}
}
