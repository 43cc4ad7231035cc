/*
 * Turns each GameComment into a comment_item row, reusing recycled rows through a holder of their
 * two text views.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.GameComment;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

/**
 * Shows comments from the list it was given; callers that change that list must call
 * notifyDataSetChanged.
 */
public final class GameCommentAdapter extends BaseAdapter {

	private List<GameComment> comments;
	private LayoutInflater inflater;
	private Context context;

	public GameCommentAdapter(Context context, List<GameComment> comments) {
		super();
		this.context = context;
		this.comments = comments;
		this.inflater = LayoutInflater.from(this.context);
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
		// The position is returned as the ID, so inserting at the front gives every later comment
		// a new ID.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		CommentItemHolder holder;
		// The holder tag is set only at inflation, so every recycled view is expected to carry a
		// CommentItemHolder.
		if (convertView == null) {
			// Inflated with a null parent, so the root's XML layout params are dropped and
			// ListView applies its defaults.
			convertView = inflater.inflate(R.layout.comment_item, null);

			holder = new CommentItemHolder();
			holder.timeUserView = (TextView) convertView.findViewById(R.id.tv_time_user);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);

			convertView.setTag(holder);
		} else {
			holder = (CommentItemHolder) convertView.getTag();
		}
		GameComment comment = comments.get(position);
		// The first line reads as the formatted creation time, one space, then the user name.
		StringBuilder timeUser = new StringBuilder();
		timeUser.append(AppUtils.formatMinuteTime(comment.getCreateDate())).append(" ").append(comment.getUserName());

		holder.timeUserView.setText(timeUser.toString());
		// Both text views are set on every call, so a reused row never keeps the previous
		// comment's text.
		holder.contentView.setText(comment.getContent());

		return convertView;
	}

}
