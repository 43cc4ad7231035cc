/*
 * Receives each loaded bitmap with the URL key it was requested under.
 */
package com.zenteno.youxihezi.util;

import android.graphics.Bitmap;

public abstract interface LoadListener
{
  public abstract void onBitmapLoaded(String key, Bitmap bitmap);
}
