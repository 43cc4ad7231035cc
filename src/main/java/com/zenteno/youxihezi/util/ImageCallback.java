/*
 * Receiver for a loaded bitmap and the URL it came from.
 */
package com.zenteno.youxihezi.util;

import android.graphics.Bitmap;

public interface ImageCallback
{
    void onBitmapLoaded(String url, Bitmap bitmap2);
}
