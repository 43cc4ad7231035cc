/*
 * Binds a list of article comments to rows built from comment_item, reusing recycled rows through
 * a CommentViewHolder kept as the view tag. Each row shows the creation date and the user name,
 * joined by one space, above the comment body.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.WenzhangComment;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {
	
	private List<WenzhangComment> comments;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * The list is kept by reference, so later changes to it appear once the adapter is notified.
	 */
	public CommentAdapter(Context context,List<WenzhangComment> comments) {
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder cache;
		// A new row is inflated only when no recycled view is offered, and its two text views are
		// looked up once and cached in the tag.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.comment_item, null);
			cache = new CommentViewHolder();
			cache.timeUser = (TextView)convertView.findViewById(R.id.tv_time_user);
			cache.content= (TextView)convertView.findViewById(R.id.tv_content);
			convertView.setTag(cache);
		}else {
			cache = (CommentViewHolder) convertView.getTag();
		}
		WenzhangComment wzc = comments.get(position);
		cache.timeUser.setText(new StringBuilder().append(wzc.getCreateDate()).append(" ")
				.append(wzc.getUserName()).toString());
		cache.content.setText(wzc.getContent());
		return convertView;
	}

}
