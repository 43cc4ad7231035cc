/*
 * Opens a new GameDetailActivity for the game at the clicked position in AboutGameFragment's list,
 * passing that game's ID as the "game_id" extra; the view and row id arguments are not used.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.model.Game;

final class GameItemClickListener implements AdapterView.OnItemClickListener {
	final AboutGameFragment fragment;
	GameItemClickListener(AboutGameFragment f){
		fragment = f;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Game g = fragment.adapter.getGame(position);
		Intent intent = new Intent(fragment.activity, GameDetailActivity.class);
		intent.putExtra("game_id", g.getID());
		fragment.startActivity(intent);
	}
}
