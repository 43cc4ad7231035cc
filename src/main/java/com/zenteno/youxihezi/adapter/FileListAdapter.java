/*
 * Binds FileEntity items to rows of the choosexzml_item layout in a ListView. The constructor
 * hands the list and the ListView to the ActivityListAdapter base, and getItems then supplies each
 * row's entity. getView inflates a row only when none is recycled, and keeps its looked-up views
 * in a FileItemHolder stored as the view's tag, so a recycled row skips the findViewById calls.
 */
package com.zenteno.youxihezi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.FileEntity;

import java.util.ArrayList;

public final class FileListAdapter extends ActivityListAdapter<FileEntity> {

	LayoutInflater inflater;

	public FileListAdapter(Activity context, ArrayList<FileEntity> items, ListView listView) {
		super(context);
		this.setItems(items);
		this.setListView(listView);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		FileEntity entity = getItems().get(position);
		if (convertView == null) {
			// Passing the parent with attachToRoot false lets the row take the list's layout
			// params without adding it to the list yet.
			convertView = inflater.inflate(R.layout.choosexzml_item, parent, false);
		}

		// A recycled row already carries its holder. A fresh row has no tag, so the holder is
		// built below and saved at the end.
		FileItemHolder holder = (FileItemHolder) convertView.getTag();
		if (holder == null) {
			holder = new FileItemHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.file_date);
			holder.timeView = (TextView) convertView.findViewById(R.id.file_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.file_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.file_icon);
		}
		holder.iconView.setImageResource(entity.getIconResId());
		holder.nameView.setText(entity.getName());
		holder.dateView.setText(entity.getDate());
		holder.timeView.setText(entity.getTime());

		convertView.setTag(holder);
		return convertView;
	}

}
