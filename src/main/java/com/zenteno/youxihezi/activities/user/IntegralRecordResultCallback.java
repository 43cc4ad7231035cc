/*
 * Applies a record-page response to IntegralRecordActivity. It appends the returned entries to the
 * activity's list and refreshes the adapter. It marks the list finished once every entry is
 * loaded, and adds an empty-state view when nothing has arrived.
 */
package com.zenteno.youxihezi.activities.user;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenteno.youxihezi.model.json.JiFenLogList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class IntegralRecordResultCallback implements ResponseCallback {

	final IntegralRecordActivity activity;

	IntegralRecordResultCallback(IntegralRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object data) {
		JiFenLogList resInfo = (JiFenLogList)data;
		if (resInfo != null) {
			// Entries are appended and never replaced, so each call adds one more page to logs.
			activity.logs.addAll(resInfo.getList());
			activity.adapter.notifyDataSetChanged();
		}
		// Loading counts as finished once the local count equals the server's total; for example,
		// 20 loaded of a total of 20.
		boolean finish = activity.logs.size() == resInfo.getTotalCount();
		activity.listView.setLoadFinished(finish);
		// The empty view is added to the list's parent, which must be a ViewGroup. It starts GONE
		// and is left to the list to show through setEmptyView.
		if (activity.logs.isEmpty()) {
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
		activity.showToast(error);
	}
}
