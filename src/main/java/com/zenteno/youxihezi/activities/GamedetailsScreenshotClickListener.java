/*
 * Click handler for one screenshot on the game details screen. It passes the activity's game and
 * this listener's fixed position to BigPictureActivity as the extras game and index_list.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens BigPictureActivity at the picture this listener was created for, since position is fixed
 * per listener.
 */
final class GamedetailsScreenshotClickListener implements View.OnClickListener {
	final GamedetailssActivity activity;
	int position;

	public GamedetailsScreenshotClickListener(GamedetailssActivity gamedetailssActivity,
			int pos) {
		activity = gamedetailssActivity;
		position = pos;
	}

	@Override
	public final void onClick(View view) {
		// Taps are ignored until the activity's game is set.
		if (activity.game != null) {
			Intent intent = new Intent(activity.mActivity, BigPictureActivity.class);
			intent.putExtra("game", activity.game);
			intent.putExtra("index_list", position);
			activity.startActivity(intent);
		}
	}
}
