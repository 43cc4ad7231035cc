/*
 * Records the x position of each touch-down on the game detail view in downX and returns false, so
 * the event is not consumed and normal handling continues.
 */
package com.zenteno.youxihezi.activities;

import android.view.MotionEvent;
import android.view.View;

final class GamedetailsTouchListener implements View.OnTouchListener {
	final GamedetailssActivity activity;
	GamedetailsTouchListener(GamedetailssActivity gamedetailssActivity){
		this.activity = gamedetailssActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.downX = event.getX();
			break;
		default:
			break;
		}
		return false;
	}

}
