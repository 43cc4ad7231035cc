/*
 * Caches one ranking row's child views so RankingAdapter.getView can fill a recycled row without
 * repeated findViewById lookups.
 */
package com.zenteno.youxihezi.activities.ranking;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final RankingAdapter adapter;
	TextView indexView;
	ImageView logoView;
	TextView nameView;
	TextView contentView;
	TextView numberView;
	ImageView levelView;

	ViewHolder(RankingAdapter adapter) {
		this.adapter = adapter;
	}
}
