/*
 * Touch listener for the detail scroll view that, when a finger lifts, posts the first
 * scroll-check message to ScrollCheckHandler after 5 ms. It holds the last scroll position and
 * message code that the handler reads and updates.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
	final GameDetailActivity activity;
	int lastScrollY;
	/**
	 * Only compared with msg.what in ScrollCheckHandler.
	 */
	int scrollWhat;
	Handler scrollHandler;

	ScrollTouchListener(GameDetailActivity a) {
		activity = a;

		lastScrollY = 0;
		// message code used to poll the scroll position
		scrollWhat = -9983761;

		scrollHandler = new ScrollCheckHandler(this);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			scrollHandler.sendMessageDelayed(
					scrollHandler.obtainMessage(scrollWhat, v), 5L);
			break;
		default:
			break;
		}
		// Returns false so the scroll view still handles the touch itself.
		return false;
	}
}
