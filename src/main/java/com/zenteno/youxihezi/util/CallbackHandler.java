/*
 * Handler that, on the thread whose Looper it was created on, passes each message's bitmap to the
 * listener along with its stored key.
 */
package com.zenteno.youxihezi.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {
	private final LoadListener listener;
	private final String key;
	
	CallbackHandler(ImageCache imageCache,
			LoadListener listener, String key) {
		super();
		this.listener = listener;
		this.key = key;
	}

	public final void handleMessage(Message msg) {
		listener.onBitmapLoaded(key, (Bitmap) msg.obj);
	}
}
