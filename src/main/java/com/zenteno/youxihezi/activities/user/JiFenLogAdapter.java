/*
 * Adapts a list of JiFenLog entries to rows that show a formatted date, a signed and colored
 * amount, and a description. setShowLine, called before the list is drawn, picks one of two row
 * styles.
 */
package com.zenteno.youxihezi.activities.user;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.JiFenLog;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

public final class JiFenLogAdapter extends BaseAdapter {

	/**
	 * This is the caller's own list, held by reference, so entries the caller adds appear after
	 * notifyDataSetChanged.
	 */
	private List<JiFenLog> logs;
	private BaseActivity activity;

	public JiFenLogAdapter(BaseActivity activity, List<JiFenLog> logs) {
		this.activity = activity;
		this.logs = logs;
	}

	/**
	 * Off by default. Once setShowLine is called it stays on, because nothing clears it.
	 */
	private boolean showLine;

	public final void setShowLine() {
		showLine = true;
	}

	@Override
	public final int getCount() {
		return logs.size();
	}

	@Override
	public final Object getItem(int position) {
		return logs.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView.
		View view = activity.getLayoutInflater().inflate(R.layout.adapter_record, null);
		TextView dateView = (TextView)view.findViewById(R.id.record_date);
		TextView jifenView = (TextView)view.findViewById(R.id.record_jifen);
		TextView remarkView = (TextView)view.findViewById(R.id.record_remark);
		JiFenLog record = logs.get(position);
		dateView.setText(AppUtils.formatMinuteTime(record.getCreateDate()));
		Resources resources = activity.getResources();
		// Positive amounts are red with a plus sign, so 5 shows as +5. Zero and negative amounts
		// are green and shown as they are, so 0 stays 0 and -3 stays -3.
		if (record.getJifen() > 0) {
			jifenView.setTextColor(resources.getColor(R.color.red_s));
			jifenView.setText("+" + record.getJifen());
		} else {
			jifenView.setTextColor(resources.getColor(R.color.green));
			jifenView.setText("" + record.getJifen());
		}
		remarkView.setText(record.getDescription());
		// With showLine the description is right-aligned and the divider is shown. Otherwise the
		// row only gets a white background.
		if (showLine) {
			remarkView.setGravity(Gravity.RIGHT);
			view.findViewById(R.id.adapter_line).setVisibility(View.VISIBLE);
		} else {
			view.setBackgroundColor(activity.getResources().getColor(R.color.white));
		}
		return view;
	}

}
