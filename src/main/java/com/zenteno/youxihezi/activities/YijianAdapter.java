/*
 * Binds the feedback list of YijiansActivity to list rows. Recycled row views are reused through a
 * YijianViewHolder kept in each view's tag.
 */
package com.zenteno.youxihezi.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Yijian;

final class YijianAdapter extends BaseAdapter {
	final YijiansActivity activity;

	YijianAdapter(final YijiansActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.feedbacks.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.feedbacks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YijianViewHolder holder;
		// A new row is inflated and its text views looked up only when no recycled view is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.mContext).inflate(R.layout.yijians_item, null);
			holder = new YijianViewHolder();
			holder.timeUserView = (TextView) convertView.findViewById(R.id.tv_time_user);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);

			convertView.setTag(holder);
		} else {
			holder = (YijianViewHolder) convertView.getTag();
		}
		Yijian f = activity.feedbacks.get(position);
		String date = f.getCreateDate_Json();
		// A non-empty date keeps the part before the first space, splits it on "-" and joins the
		// second and third pieces, so a value shaped Y-M-D h:m shows as M-D. An empty date is
		// shown as it is.
		if (!date.equals("")) {
			date = date.split(" ")[0];
			String[] d = date.split("-");
			date = String.valueOf(d[1]) + "-" + String.valueOf(d[2]);
		}
		// The first line holds the date and the title, the second the feedback itself.
		holder.timeUserView.setText(date + "  " + f.getName());
		holder.contentView.setText(f.getContent());

		return convertView;
	}
}
