/*
 * Opens the reply list of a tapped saved topic, passing the topic id and a title taken from the
 * plate stored for the topic's game id. It starts from the activity with request code 12, so the
 * result returns to the activity.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.bbs.ReplyListActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.Enshrine;

final class TopicClickListener implements View.OnClickListener {
	private final Enshrine enshrine;
	final TopicAdapter adapter;

	TopicClickListener(TopicAdapter adapter, Enshrine enshrine) {
		this.adapter = adapter;
		this.enshrine = enshrine;
	}

	@Override
	public final void onClick(View v) {
		Topic topic = enshrine.getTopic();
		new FavoriteDao(adapter.fragment.activity);
		// The game id is turned into a string because the plate lookup is keyed by string.
		Plate plate = FavoriteDao.getPlate(topic.getGameID() + "");
		Intent intent = new Intent(adapter.fragment.activity,
				ReplyListActivity.class);
		intent.putExtra("TOPIC", topic.getID());
		// When no plate is stored for that game id, getPlate's null result falls back to the fixed
		// label.
		intent.putExtra("TOPIC_title", plate == null ? "公共区" : plate.getName());
		adapter.fragment.activity.startActivityForResult(intent, 12);
	}
}
