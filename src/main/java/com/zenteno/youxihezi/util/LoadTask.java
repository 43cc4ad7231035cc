/*
 * Runs one background load on ImageCache's executor. It decodes the disk-cache file when that file
 * exists and otherwise downloads the image, which also saves the file. It then caches the result
 * softly under the URL and posts it to the callback. A null result is neither cached nor reported.
 */
package com.zenteno.youxihezi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;

final class LoadTask extends Thread {
	private final ImageCache imageCache;
	private final Handler callback;
	private final Context context;
	private final String fileName;
	private final int reqHeight;
	private final int reqWidth;
	private final String url;
	
	LoadTask(ImageCache imageCache, String fileName,
			int reqWidth, int reqHeight, String url, Context context, Handler callback) {
		super();
		this.imageCache = imageCache;
		this.fileName = fileName;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.url = url;
		this.context = context;
		this.callback = callback;
	}

	public final void run() {
		Bitmap bitmap = null;
		File file = new File(ImageCache.getCachePath(fileName));
		if (file.exists())
			bitmap = ImageCache.decodeFile(file, reqWidth, reqHeight);
		else {
			bitmap = imageCache.downloadBitmap(url, reqWidth, reqHeight, fileName);
		}

		if (bitmap != null) {
		  ImageCache.memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
      // Message code 0 carries the bitmap in obj, which CallbackHandler casts back.
      callback.sendMessage(callback.obtainMessage(0, bitmap));
		}
	}
}
