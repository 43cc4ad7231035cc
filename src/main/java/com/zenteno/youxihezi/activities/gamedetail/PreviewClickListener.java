/*
 * Opens BigPictureActivity for one screenshot, passing the fragment's game and this listener's
 * index; a click before the game is set does nothing.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.BigPictureActivity;

final class PreviewClickListener implements View.OnClickListener {
	/**
	 * Screenshot index sent as "index_list"; set once in the constructor.
	 */
	int position;
	final GameInfoFragment fragment;
	
	public PreviewClickListener(GameInfoFragment f, int p) {
		fragment = f;
		position = p;
	}
	@Override
	public final void onClick(View view) {
		if (fragment.game != null) {
			Intent notifier = new Intent(fragment.detailActivity, BigPictureActivity.class);
			notifier.putExtra("game", fragment.game);			
			notifier.putExtra("index_list", position);
			fragment.startActivity(notifier);
		}
	}
}
