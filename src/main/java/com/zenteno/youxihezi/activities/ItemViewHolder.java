/*
 * Holds the icon and three text views of one WenzhangAdapter row, so they are looked up once per
 * row view.
 */
package com.zenteno.youxihezi.activities;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	final WenzhangAdapter owner;

	ImageView iconView;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;

	ItemViewHolder(final WenzhangAdapter adapter) {
		owner = adapter;
	}
}
