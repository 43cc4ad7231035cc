package com.zenteno.youxihezi.activities.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.model.Topic;

/**
 * Opens the reply list of a tapped topic with its id, a title and its game id, and asks for a
 * result under request code 10002.
 */
final class TopicItemClickListener implements AdapterView.OnItemClickListener {

	final TopicListActivity activity;

	TopicItemClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Topic topic = (Topic) ((Adapter) parent.getAdapter()).getItem(pos);
		// A null item is the placeholder row, which holds no topic, so the tap is ignored.
		if (topic != null) {
			FavoriteDao dao = new FavoriteDao(activity.context);
			Plate plate = dao.getPlate(topic.getGameID() + "");
			Intent intent = new Intent(activity.context, ReplyListActivity.class);
			intent.putExtra("TOPIC", topic.getID());
			// The title is the plate name FavoriteDao has stored for the topic's game, or 公共区 when
			// it has none.
			intent.putExtra("TOPIC_title", plate == null ? "公共区" : plate.getName());
			intent.putExtra("TOPIC_GAME", topic.getGameID() + "");
			activity.startActivityForResult(intent, 10002);
		}
	}
}
