/*
 * Opens the reply list for a tapped topic in the user's comment list. It passes the topic id and a
 * title taken from the plate stored for the topic's game id.
 */
package com.zenteno.youxihezi.activities.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.activities.bbs.ReplyListActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.model.Topic;

final class UserCommentItemClickListener implements AdapterView.OnItemClickListener {

	final UserCommentActivity activity;

	UserCommentItemClickListener(UserCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Topic topic = (Topic)parent.getAdapter().getItem(position);
		// The new FavoriteDao is not kept; getPlate is called on the class.
		new FavoriteDao(activity.context);
		Plate plate = FavoriteDao.getPlate(topic.getGameID() + "");
		Intent intent;
		intent = new Intent(activity.context, ReplyListActivity.class);
		// When no plate matches the game id, the fixed fallback title is used.
		intent.putExtra("TOPIC_title", plate == null ? "公共区" : plate.getName());
		intent.putExtra("TOPIC", topic.getID());
		activity.startActivity(intent);
	}

}
