/*
 * Shows a fragment's saved articles in a list view, reading the fragment's articles list on every
 * call so the count, items and rows follow that list. Each row gets its own cancel and click
 * listeners bound to that row's article. The cancel path later removes the article from the same
 * list and calls notifyDataSetChanged on this adapter.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.EnshrineArticle;
import com.zenteno.youxihezi.util.AppUtils;

final class ArticleAdapter extends BaseAdapter {
	final ArticleFragment fragment;

	ArticleAdapter(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return fragment.articles.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.articles.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so ids shift whenever an article is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no listener
		// carries over from another row.
		convertView = fragment.activity.getLayoutInflater().inflate(
				R.layout.enshrine_item, null);
		TextView title = (TextView) convertView
				.findViewById(R.id.enshrine_title);
		TextView date = (TextView) convertView.findViewById(R.id.enshrine_date);
		EnshrineArticle article = fragment.articles.get(position);
		title.setText(article.getName());
		date.setText(fragment.activity.getString(R.string.enshrine_date,
				AppUtils.formatMinuteTime(article.getCreateDate())));
		convertView.findViewById(R.id.enshrine_cancle).setOnClickListener(
				new ArticleCancelListener(this, article));
		convertView.setOnClickListener(new ArticleClickListener(this, article));
		return convertView;
	}
}
