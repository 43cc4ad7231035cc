/*
 * Lists search keywords as text rows and narrows them through HotSearchFilter. Two list references
 * are kept: items is what the list shows and is replaced by the filter's publishResults, while
 * allItems keeps the starting list so each filter pass searches the full set. The lock object is
 * shared with the filter, which holds it while copying allItems. Drop-down rows and normal rows
 * come from the same bindView.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jx.aiwan.R;

import java.util.List;

public final class HotSearchAdapter extends BaseAdapter implements Filterable {

	List<String> items;

	/**
	 * The list the adapter was made with; every filter searches it, so a changed prefix finds all keys again.
	 */
	final List<String> allItems;

	private LayoutInflater inflater;
	private boolean showArrow;

	Object lock = new Object();

	public HotSearchAdapter(List<String> items, Context context) {
		this.items = items;
		// Both fields start as the same list object, so nothing is copied until a filter result
		// replaces items.
		this.allItems = items;
		this.inflater = LayoutInflater.from(context);
		this.showArrow = true;
	}

	private View bindView(int position, View convertView) {
		TextView text;
		if (convertView == null) {
			// The layout's root is itself the TextView, so the inflated view is cast directly and
			// used as its own tag.
			convertView = inflater.inflate(R.layout.hotsearch_item, null);
			text = (TextView) convertView;
			// The arrow is set only when a row is first inflated, so recycled rows keep the
			// drawable they were built with.
			if (showArrow) {
				text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
			}
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		String searchKey = items.get(position);
		text.setText(searchKey);

		return convertView;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView);
	}

	@Override
	public final Filter getFilter() {
		return new HotSearchFilter(this);
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView);
	}

}
