/*
 * Turns a RankingFragment's shared user list into ranking rows. Each row shows a 1-based position,
 * avatar, level icon, name and one statistic chosen by rankType: topic count for 1, reply count
 * for 2, JiFen for 3, check-in count for 4. The number after the colon is coloured red. The first
 * three rows get per-position colours and backgrounds looked up by resource name, and a tap on a
 * row hands the user to RankingItemClickListener. ViewHolder caches each row's child views across
 * recycling.
 */
package com.zenteno.youxihezi.activities.ranking;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

/**
 * 排名列表数据
 * 
 */
public final class RankingAdapter extends BaseAdapter {

	RankingActivity activity;
	/**
	 * The same list instance the fragment appends to, so notifyDataSetChanged alone shows new
	 * users.
	 */
	private List<UserInfo> users;
	private int rankType;
	private Resources resources;
	private int imageWidth;
	private int imageHeight;
	private DisplayImageOptions imageOptions;

	public RankingAdapter(final RankingActivity activity,
			final List<UserInfo> users, final int rankType, int imageWidth,
			int imageHeight) {
		this.activity = activity;
		this.users = users;
		this.rankType = rankType;
		resources = this.activity.getResources();
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		// The default user logo is shown while loading, for an empty URI and on failure. RGB_565
		// stores two bytes per pixel instead of ARGB_8888's four.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_default_logo)
				.showImageForEmptyUri(R.drawable.user_default_logo)
				.showImageOnFail(R.drawable.user_default_logo).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(final int position) {
		return users.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		// A new row is inflated and its child views are cached in a ViewHolder tag. A recycled row
		// reuses that holder.
		if (rowView == null) {
			rowView = activity.getLayoutInflater().inflate(
					R.layout.ranking_list_item, null);
			holder = new ViewHolder(this);
			holder.indexView = (TextView) rowView.findViewById(R.id.ranking_index);
			holder.logoView = (ImageView) rowView.findViewById(R.id.ranking_logo);
			holder.nameView = (TextView) rowView.findViewById(R.id.ranking_name);
			holder.contentView = (TextView) rowView.findViewById(R.id.ranking_text);
			holder.numberView = (TextView) rowView.findViewById(R.id.ranking_number);
			holder.levelView = (ImageView) rowView.findViewById(R.id.ranking_user_level);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		// Positions are 0-based, so the first row shows "1".
		holder.indexView.setText((position + 1) + "");
		// The top three rows look up resources by name. Position 0 uses colour "ranking_position0"
		// and drawable "bg_selector_item0". Both branches set the backgrounds, so a recycled
		// top-three row does not keep its special look further down.
		if (position <= 2) {
			holder.indexView.setBackgroundColor(resources.getColor(activity
					.getResources().getIdentifier(
							"ranking_position" + position, "color",
							activity.getPackageName())));
			rowView.setBackgroundResource(CommonUtils.getDrawableId(activity,
					"bg_selector_item" + position));
		} else {
			holder.indexView.setBackgroundColor(resources
					.getColor(R.color.black));
			rowView.setBackgroundColor(resources.getColor(R.color.white));
		}
		UserInfo user = users.get(position);
		String logo = user.getAvatarUrl();
		activity.loadImage(logo, holder.logoView, imageWidth, imageHeight,
				imageOptions);
		// The level icon is found by name. For example, level 3 maps to drawable "v3".
		holder.levelView.setImageResource(CommonUtils.getDrawableId(activity,
				"v" + user.getLevelID()));
		holder.nameView.setText(user.getName());
		// The coloured span starts after the full-width colon. For "帖子数：15", the colon is at index
		// 3, so characters 4 to 6, "15", are coloured.
		if (rankType == 1) {
			String content = "帖子数：" + user.getBBSTopicNums();
			holder.contentView.setText(content);
			holder.contentView.setPadding(0, 0, 10, 0);
			int start = content.indexOf("：") + 1;
			int end = content.length();
			int color = resources.getColor(R.color.red);
			holder.contentView.setText(CommonUtils.createColoredSpan(content,
					start, end, color));
		} else if (rankType == 2) {
			String content = "回复数：" + user.getBBSReplyNums();
			holder.contentView.setText(content);
			holder.contentView.setPadding(0, 0, 10, 0);
			int start = content.indexOf("：") + 1;
			int end = content.length();
			int color = resources.getColor(R.color.red);
			holder.contentView.setText(CommonUtils.createColoredSpan(content,
					start, end, color));
		} else if (rankType == 3) {
			String content = "积分数：" + user.getJiFen();
			holder.contentView.setText(content);
			holder.contentView.setPadding(0, 0, 10, 0);
			int start = content.indexOf("：") + 1;
			int end = content.length();
			int color = resources.getColor(R.color.red);
			holder.contentView.setText(CommonUtils.createColoredSpan(content,
					start, end, color));
		} else if (rankType == 4) {
			// Only the check-in type hides numberView. The other types leave its visibility as it
			// already is.
			String content = "签到数：" + user.getCheckInNums();
			int start = content.indexOf("：") + 1;
			int end = content.length();
			int color = resources.getColor(R.color.red);
			holder.contentView.setText(CommonUtils.createColoredSpan(content,
					start, end, color));
			holder.contentView.setPadding(0, 0, 10, 0);
			holder.numberView.setVisibility(View.GONE);
		}
		rowView.setOnClickListener(new RankingItemClickListener(this,user));
		return rowView;
	}
}
