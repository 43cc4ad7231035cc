/*
 * Closes the emoji panel whenever the content field is touched while the panel is showing, and
 * returns false so the field still handles the touch as usual.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class FaceHideTouchListener implements OnTouchListener {

	final SendTopicActivity activity;

	FaceHideTouchListener(SendTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.faceLayout.isShown()) {
			activity.faceLayout.toggleVisibility();
		}
		return false;
	}

}
