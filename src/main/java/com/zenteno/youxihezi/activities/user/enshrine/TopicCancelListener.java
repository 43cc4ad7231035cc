/*
 * Handles the cancel button of one topic row by asking the server to remove that favorite for the
 * logged-in user. TopicCancelCallback changes the list only after the server answers.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.view.View;

import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;

final class TopicCancelListener implements View.OnClickListener {
	private final Enshrine enshrine;
	final TopicAdapter adapter;

	TopicCancelListener(TopicAdapter adapter, Enshrine enshrine) {
		this.adapter = adapter;
		this.enshrine = enshrine;
	}

	@Override
	public final void onClick(View v) {
		LoginInfo info = LoginStore.getLoginInfo(adapter.fragment.activity);
		// The entry's own id is sent, not its topic's id, in the string parameter that clear-all
		// fills with a comma-joined list.
		FavoriteHelper.removeFavorite(adapter.fragment.activity,
				enshrine.getID() + "", info.getUserid(), info.getId(),
				new TopicCancelCallback(this, enshrine));
	}
}
