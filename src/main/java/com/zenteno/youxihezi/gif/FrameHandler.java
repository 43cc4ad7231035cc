/*
 * Moves redraw requests for one GifView onto the UI thread.
 */
package com.zenteno.youxihezi.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the GifView's current frame on the UI thread each time postUpdate sends a message.
 */
final class FrameHandler extends Handler {
	private final GifView view;

	FrameHandler(GifView view) {
		// Binding to the main Looper runs handleMessage on the UI thread even when PlayThread
		// sends the message.
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message contents are ignored; every message just shows whatever frame the view holds
		// now.
		GifView.showFrame(view);
	}
}
