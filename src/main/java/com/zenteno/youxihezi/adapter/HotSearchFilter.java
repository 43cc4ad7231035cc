/*
 * Filters the HotSearchAdapter's keywords with a case-insensitive substring test and hands the
 * result back to the adapter, which then shows it.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class HotSearchFilter extends Filter {
	final HotSearchAdapter owner;

	HotSearchFilter(HotSearchAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected final Filter.FilterResults performFiltering(CharSequence prefix) {
		Filter.FilterResults results = new Filter.FilterResults();

		// A null or empty prefix restores the full list as a fresh copy, so the shown list is
		// never the same object as allItems.
		if (prefix == null || prefix.length() == 0) {
			synchronized (owner.lock) {
				List<String> list = new ArrayList<String>(owner.allItems);
				results.values = list;
				results.count = list.size();
			}
		} else {
			String prefixString = prefix.toString().toLowerCase();

			List<String> searchKeys = owner.allItems;
			int count = searchKeys.size();
			List<String> newSearchKeys = new ArrayList<String>(count);

			for (String key : searchKeys) {
				String value = key.toLowerCase();
				// Every branch adds the key, and the substring test already covers the exact,
				// prefix and suffix cases, so any key containing the prefix is kept: "ab" keeps
				// "Cab" and "abc" but drops "ba".
				if (prefixString.equals(value)) {
					newSearchKeys.add(key);
				} else if (value.indexOf(prefixString) != -1) {
					newSearchKeys.add(key);
				} else if (prefixString.length() == value.length() && value.equals(prefixString)) {
					newSearchKeys.add(key);
				} else if (value.startsWith(prefixString)) {
					newSearchKeys.add(key);
				} else if (value.endsWith(prefixString)) {
					newSearchKeys.add(key);
				}
			}

			results.values = newSearchKeys;
			results.count = newSearchKeys.size();

		}
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
		// Runs on the UI thread; an empty result invalidates the data set instead of reporting a
		// change.
		owner.items = (List<String>) results.values;
		if (owner.items.size() > 0) {
			owner.notifyDataSetChanged();
		} else {
			owner.notifyDataSetInvalidated();
		}
	}
}
