/*
 * Opens GameDetailActivity for the tapped game, passing its ID and a "which" value of 5, and
 * starts it for a result with request code 5.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;

final class ZhuantiItemClickListener implements AdapterView.OnItemClickListener {
	final ZhuantiActivity activity;

	ZhuantiItemClickListener(final ZhuantiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position indexes activity.games directly, and a null entry is skipped.
		Game game = activity.games.get(position);
		if (game != null) {
			Intent intent = new Intent(activity.mContext, GameDetailActivity.class);
			intent.putExtra("game_id", game.getID());
			intent.putExtra("which", 5);

			activity.startActivityForResult(intent, 5);
		}
	}
}
