/*
 * Holds one url, set at construction. The no-argument Handler constructor binds it to the Looper
 * of the creating thread, so it must be built on a thread that has one, and message.obj must be a
 * Bitmap or null.
 */
package com.zenteno.youxihezi.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Passes the url and loaded bitmap to the callback on this handler's Looper thread.
 */
final class BitmapCacheCallbackHandler extends Handler
{
    private final ImageCallback callback;
    private final String key;

    BitmapCacheCallbackHandler(final BitmapCache bitmapCache, final ImageCallback callback, final String key) {
        super();
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final void handleMessage(final Message message)
    {
        this.callback.onBitmapLoaded(this.key, (Bitmap) message.obj);
    }
}
