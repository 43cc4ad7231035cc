/*
 * Opens the game detail screen for a tapped saved game, passing its id and 14 under "which". It
 * starts from the fragment, so the result with request code 14 returns to the game fragment.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.content.Intent;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.views.OnPaihangGameClickListener;

final class GameItemClickListener implements OnPaihangGameClickListener {
	final GameFragment fragment;

	GameItemClickListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGameClick(Game game) {
		Intent intent = new Intent(fragment.activity, GameDetailActivity.class);
		intent.putExtra("game_id", game.getID());
		intent.putExtra("which", 14);
		fragment.startActivityForResult(intent, 14);
	}
}
