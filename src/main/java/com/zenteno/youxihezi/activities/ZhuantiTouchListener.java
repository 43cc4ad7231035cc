/*
 * Records the X position of each touch-down in the activity's touchDownX.
 */
package com.zenteno.youxihezi.activities;

import android.view.MotionEvent;
import android.view.View;

final class ZhuantiTouchListener implements View.OnTouchListener {
	final ZhuantiActivity activity;

	ZhuantiTouchListener(final ZhuantiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchDownX = event.getX();
			break;
		}
		// Returning false leaves the event to the view's other handlers.
		return false;
	}
}
