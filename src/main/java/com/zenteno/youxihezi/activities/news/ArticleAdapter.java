/*
 * Binds a list of Wenzhang articles to list rows for NewsActivity. The adapter keeps the list it
 * is given rather than a copy, so the caller appends to that same list and then calls
 * notifyDataSetChanged to show the new rows. Each row shows the title, description, formatted date
 * and a category label. It loads its thumbnail through the activity at the size passed in, and a
 * tap opens WzdetailsActivity with the article as the "wenzhang" extra.
 */
package com.zenteno.youxihezi.activities.news;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

/**
 * 文章列表的适配器
 */
public final class ArticleAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, shared with it; ArticleFragment appends each loaded page into it.
	 */
	private List<Wenzhang> articles;
	NewsActivity activity;
	private int thumbWidth;
	private int thumbHeight;

	public ArticleAdapter(NewsActivity mainActivity,
			List<Wenzhang> strategeList, int width, int height) {
		activity = mainActivity;
		articles = strategeList;
		thumbWidth = width;
		thumbHeight = height;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = activity.getLayoutInflater().inflate(R.layout.wenzhang_item,
				null);
		TextView tvName = (TextView) v.findViewById(R.id.tv_wzname);
		TextView tvDescr = (TextView) v.findViewById(R.id.tv_wzdescr);
		TextView tvTime = (TextView) v.findViewById(R.id.tv_wzdate);
		TextView tvFrom = (TextView) v.findViewById(R.id.tv_from);
		ImageView iv = (ImageView) v.findViewById(R.id.iv_wzpic);
		View line = v.findViewById(R.id.line);
		line.setVisibility(View.GONE);

		final Wenzhang wenzhang = articles.get(position);
		tvName.setText(wenzhang.getName());
		tvDescr.setText(wenzhang.getDescription());
		tvTime.setText(AppUtils.formatDate(wenzhang.getCreateDate()));
		int categoryID = wenzhang.getCategoryID();
		// Category ids map to labels: 1 is 评测, 2 is 新闻, 3 is 攻略, and any other id, 4 included,
		// falls to 活动.
		String categoryName = categoryID == 1 ? "游戏评测" : categoryID == 2 ? "游戏新闻"
				: categoryID == 3 ? "游戏攻略" : "游戏活动";
		tvFrom.setText(categoryName);

		String url = wenzhang.getImageUrl();
		String name = "wz" + AppUtils.getFileName(url);
		// thumbWidth and thumbHeight are the pixel sizes NewsActivity computes from 140 by 60 dp.
		activity.loadImage(iv, url, thumbWidth, thumbHeight);

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, WzdetailsActivity.class);
				// "wenzhang" is the key WzdetailsActivity reads with getSerializableExtra, so the
				// model travels as a Serializable.
				intent.putExtra("wenzhang", wenzhang);
				activity.startActivity(intent);
			}
		});
		return v;
	}
}
