/*
 * Shows a fragment's saved topics in a list view, reading the fragment's topics list on every call
 * so the count, items and rows follow that list. Each row gets cancel and click listeners bound to
 * its entry. The cancel path removes the entry from the same list and calls notifyDataSetChanged
 * here.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.util.AppUtils;

final class TopicAdapter extends BaseAdapter {
	final TopicFragment fragment;

	TopicAdapter(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return fragment.topics.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.topics.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so ids shift after any removal.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused.
		convertView = fragment.activity.getLayoutInflater().inflate(
				R.layout.enshrine_item, null);
		TextView title = (TextView) convertView
				.findViewById(R.id.enshrine_title);
		TextView date = (TextView) convertView.findViewById(R.id.enshrine_date);
		Enshrine enshrine = fragment.topics.get(position);
		// The title comes from the entry's nested topic, not from the entry itself.
		title.setText(enshrine.getTopic().getTitle());
		date.setText(fragment.activity.getString(R.string.enshrine_date,
				AppUtils.formatMinuteTime(enshrine.getCreateDate())));
		convertView.findViewById(R.id.enshrine_cancle).setOnClickListener(
				new TopicCancelListener(this, enshrine));
		convertView.setOnClickListener(new TopicClickListener(this, enshrine));
		return convertView;
	}
}
