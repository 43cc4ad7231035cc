/*
 * Opens the reply list for a topic tapped in the user's topic list. The topic's game id, as a
 * string, is looked up with FavoriteDao.getPlate. The matching plate's name becomes the screen
 * title, or "公共区" when no plate matches, and the topic id and game id are passed along as extras.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.content.Intent;

import com.zenteno.youxihezi.activities.bbs.ReplyListActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.views.ItemSelectCallback;

final class TopicClickListener implements ItemSelectCallback {
	final UserDetailActivity activity;
	
	TopicClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(Object item) {
		Topic topic = (Topic) item;
		FavoriteDao dao = new FavoriteDao(activity.context);
		Plate plate = FavoriteDao.getPlate(topic.getGameID()+"");
		
		Intent intent = new Intent(activity.context, ReplyListActivity.class);
		intent.putExtra("TOPIC", topic.getID());
		intent.putExtra("TOPIC_title", plate == null ? "公共区" : plate.getName());
		intent.putExtra("TOPIC_GAME", topic.getGameID() + "");
		activity.startActivity(intent);
	}
}
