/*
 * Base list adapter that holds an optional item list and its host activity; subclasses supply
 * getView, while the count and lookups come from items.
 */
package com.zenteno.youxihezi.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public abstract class ActivityListAdapter<T> extends BaseAdapter {
	protected ArrayList<T> items;
	protected Activity activity;
	protected ListView listView;
	
	
	/**
	 * items stays null until setItems is called, which is why getCount and getItem guard against
	 * null.
	 */
	public ActivityListAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public final ArrayList<T> getItems() {
		return items;
	}
	
	public final void setListView(ListView listView) {
		this.listView = listView;
	}
	
	/**
	 * Stores the given list itself and notifies, so the attached list redraws with the new count.
	 */
	public final void setItems(ArrayList<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Only a null list yields null; a position outside a non-null list throws from
		// ArrayList.get.
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
