/*
 * Watches touches on the game list's scroll view. When a finger lifts, it posts a check 5 ms later
 * to ScrollCheckHandler, which keeps polling until the position stops changing and may then load
 * more.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class GameListScrollListener implements View.OnTouchListener {
	final GameFragment fragment;
	int lastScrollY;
	int scrollMessage;
	Handler handler;

	GameListScrollListener(GameFragment gameFragment) {
		fragment = gameFragment;
		lastScrollY = 0;
		scrollMessage = -9983761;
		handler = new ScrollCheckHandler(this);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			handler.sendMessageDelayed(
					handler.obtainMessage(scrollMessage, view), 5);
		// Returning false leaves the touch to the scroll view, so scrolling itself still works.
		return false;
	}
}
