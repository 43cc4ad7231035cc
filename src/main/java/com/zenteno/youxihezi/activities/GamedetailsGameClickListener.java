/*
 * Opens a new game detail screen for a tapped related game, passing relatedGames' entry at the
 * tapped position under the "game" extra.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.model.Game;

final class GamedetailsGameClickListener implements AdapterView.OnItemClickListener {
	final GamedetailssActivity activity;
	GamedetailsGameClickListener(GamedetailssActivity gamedetailssActivity){
		this.activity = gamedetailssActivity;
	}
	@Override
	public final void onItemClick(AdapterView<?> arg0, View target, int position, long arg3) {
		// position indexes relatedGames directly, so that list must stay in the same order as the
		// adapter's items.
		Game game = activity.relatedGames.get(position);
		Intent intent = new Intent(activity.context, GamedetailssActivity.class);
		intent.putExtra("game", game);
		activity.startActivity(intent);
	}
}
