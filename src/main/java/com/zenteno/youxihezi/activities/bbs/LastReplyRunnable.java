/*
 * Scrolls the given row's parents until the row is fully on screen.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.graphics.Rect;
import android.view.View;

/**
 * Brings one reply row into view; posted, so it runs once the row has been laid out.
 */
final class LastReplyRunnable implements Runnable {

	private final View row;

	LastReplyRunnable(View row) {
		this.row = row;
	}

	@Override
	public void run() {
		// Width and height are read when the runnable runs, after layout; read before layout they
		// would be 0 and the rectangle would be empty.
		row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()));
	}
}
