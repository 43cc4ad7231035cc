/*
 * Hides the face panel on any touch the listener sees, then returns false so that the touch still
 * gets its normal handling.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.MotionEvent;
import android.view.View;

final class TouchOutsideListener implements View.OnTouchListener {

	final ReplyListActivity activity;

	TouchOutsideListener(
			ReplyListActivity replyListActivity) {
		activity = replyListActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.facePanel.isShown()) {
			activity.facePanel.hide();
		}
		return false;
	}
}
