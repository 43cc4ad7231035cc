/*
 * Background task for one BitmapCache load, run on the cache's executor rather than started as a
 * thread. It decodes the disk file for its key when one exists, and otherwise downloads the image,
 * which also writes that file, so later loads skip the network. A non-null result is stored in the
 * memory cache and sent to the handler as message code 0 with the bitmap as its object. On failure
 * nothing is sent.
 */
package com.zenteno.youxihezi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;

final class LoaderThread extends Thread
{
    final BitmapCache bitmapCache;
    private final String fileName;
    private final int width;
    private final int height;
    private final String url;
    private final Context context;
    private final Handler handler;

    LoaderThread(final BitmapCache bitmapCache, final String fileName, final int width, final int height, final String url, final Context context, final Handler handler) {
        super();
        this.bitmapCache = bitmapCache;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
        this.url = url;
        this.context = context;
        this.handler = handler;

    }

    @Override
    public final void run() {
        final String buildCachePath = BitmapCache.buildCachePath(this.fileName);
        final File file = new File(buildCachePath);
        Bitmap bitmap = null;
        if (file.exists()) {
            bitmap = BitmapCache.decodeSampledFile(file, this.width, this.height);
        }
        else {
            bitmap = this.bitmapCache.downloadBitmap(this.url, this.width, this.height, this.fileName);
        }
        if (bitmap != null) {
            // Stored under the URL, not the file key, because loadBitmap looks up memory by URL.
            this.bitmapCache.cache.put(this.url, new SoftReference<Bitmap>(bitmap));
            this.handler.sendMessage(this.handler.obtainMessage(0, (Object)bitmap));
        }
    }
}
