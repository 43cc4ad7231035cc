/*
 * List adapter for a user's check-in records: each MyCheckIn gets one row showing its content and
 * its creation time formatted by AppUtils.formatMinuteTime. It holds the caller's list directly,
 * so UserProfileCallback appends pages to that list and then calls notifyDataSetChanged.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.json.MyCheckIn;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

/**
 * 签到记录适配器
 * 
 */
public final class SignAdapter extends BaseAdapter {
	private BaseActivity activity;
	private List<MyCheckIn> signs;

	public SignAdapter(BaseActivity activity, List<MyCheckIn> signs) {
		this.activity = activity;
		this.signs = signs;
	}

	@Override
	public final int getCount() {
		return signs.size();
	}

	@Override
	public final Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row with the activity's inflater; convertView is not reused.
		View view = activity.getLayoutInflater().inflate(R.layout.adapter_sign, null);
		MyCheckIn sign = signs.get(position);
		TextView contentView = (TextView) view.findViewById(R.id.sign_content);
		contentView.setText(sign.getContent());
		TextView dateView = (TextView) view.findViewById(R.id.sign_date);
		dateView.setText(AppUtils.formatMinuteTime(sign.getCreateDate()));

		return view;
	}
}
