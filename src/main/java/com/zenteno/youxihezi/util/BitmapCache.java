/*
 * Loads bitmaps for URLs through three layers: a memory map of soft references keyed by URL, PNG
 * files in the images directory keyed by a caller-chosen key, and the network. loadBitmap answers
 * from memory at once, or returns null and queues a LoaderThread on a single background executor.
 * That task reads the disk file or downloads and saves it, then fills the memory map and posts the
 * bitmap to a handler. Both decode paths first read only the image bounds to pick a sample size,
 * then decode again and pass the result through compressBitmap, which recycles its input.
 */
package com.zenteno.youxihezi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class BitmapCache {
	/**
	 * Memory layer keyed by URL. Soft references let the collector reclaim bitmaps under memory
	 * pressure. The synchronized wrapper is needed because LoaderThread puts entries from the
	 * executor thread while loadBitmap and evict read on the caller's thread.
	 */
	Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * One worker thread, so queued loads run one at a time in submission order.
	 */
	private ScheduledExecutorService executor = Executors
			.newSingleThreadScheduledExecutor();

	/**
	 * Round-trips a bitmap through PNG bytes and returns the re-decoded copy. The input is
	 * recycled after encoding, so callers must use only the returned bitmap. Null input, or an
	 * exception before the decode finishes, yields null.
	 */
	private static Bitmap compressBitmap(Bitmap b) {
		Bitmap ret = null;
		ByteArrayOutputStream baos = null;
		ByteArrayInputStream bais = null;
		try {
			if (b != null) {
				baos = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.PNG, 30, baos);
				if (!b.isRecycled()) {
					b.recycle();
				}
				// 因为已经回收了，所以本地的b是无效的
				bais = new ByteArrayInputStream(baos.toByteArray());
				ret = BitmapFactory.decodeStream(bais, null, null);
			}
		} catch (Exception e) {
		} finally {
			if (baos != null) {
				try {
					baos.flush();
				} catch (IOException ce) {
				}
				try {
					baos.close();
				} catch (IOException ce) {

				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException ce) {

				}
			}
		}

		return ret;
	}

	/**
	 * With both sizes zero the file is decoded at full size, and with both non-zero it is
	 * downsampled toward the box. With exactly one of them zero it returns null. Open, decode and
	 * out-of-memory failures also return null.
	 */
	public static Bitmap decodeSampledFile(File file, int width, int height) {
		FileInputStream fis = null;

		try {
			if (width == 0 && height == 0) {
				fis = new FileInputStream(file);
				return compressBitmap(BitmapFactory.decodeStream(fis));
			} else if (width != 0 && height != 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inJustDecodeBounds = true;
				fis = new FileInputStream(file);
				// This first pass fills only outWidth and outHeight. The stream is consumed, so it
				// is closed and reopened before the real decode.
				BitmapFactory.decodeStream(fis, null, options);
				/** to get bound only. */
				options.inJustDecodeBounds = false;
				int w = options.outWidth;
				int h = options.outHeight;

				int inSampleSize;
				// Worked example: an 800x600 file in a 200x200 box gives height ratio 3 and width
				// ratio 4, so 4 is used; a 100x100 square in the same box rounds 0.5 up to 1.
				if (h <= height && w <= width) {
					if (h == w) {
						/* 正方形，尽量取清晰，但是不要小于1 */
						inSampleSize = Math.round((float) h / (float) height);
					} else {
						inSampleSize = 1;
					}
				} else {
					// take the larger of the two ratios
					inSampleSize = Math.round((float) h / (float) height);
					int widthSample = Math.round((float) w / (float) width);
					if (inSampleSize <= widthSample) {
						inSampleSize = widthSample;
					}
				}

				// Rounding can reach 0, e.g. a 50x50 square in a 200x200 box gives 0.25, which
				// rounds to 0, and the decoder needs at least 1.
				options.inSampleSize = (inSampleSize <= 0) ? 1 : inSampleSize; 
				fis.close();

				/**
				 * decode file within the calculated sample size and the
				 * expected size.
				 */
				fis = new FileInputStream(file);
				return compressBitmap(BitmapFactory.decodeStream(fis, null,
						options));
			}
		} catch (FileNotFoundException e) {
		} catch (OutOfMemoryError oom) {
		} catch (IOException e) {
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}

	/**
	 * The key is used unchanged as the file name under the app images directory, so it must be a
	 * valid file name.
	 */
	public static String buildCachePath(String key) {
		StringBuffer sb = new StringBuffer();
		sb.append(AppUtils.getImagesDir()).append(File.separator).append(key);
		return sb.toString();
	}

	private static void deleteFile(File file) {
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Creates the images directory if needed. Synchronized so two writes through the same instance
	 * do not interleave. A failed open or write deletes the file, so a partial image is not later
	 * read as a cache hit.
	 */
	private synchronized void saveBitmap(String key, Bitmap bitmap) {
		File file = new File(buildCachePath(key));
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (bitmap != null) {
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos)) {
					fos.flush();
					fos.close();
				}
			}
		} catch (FileNotFoundException e) {
			deleteFile(file);
		} catch (IOException e) {
			deleteFile(file);
		} finally {
			try {
				if (fos != null) {
					fos.flush();
				}
			} catch (IOException e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns the memory-cached bitmap for url while it is still live; otherwise it returns null
	 * after queueing a background load whose result arrives through the handler built from
	 * callback. An entry whose reference was cleared stays until the load replaces it. Nothing is
	 * queued once the executor is shut down.
	 */
	public final Bitmap loadBitmap(final Context context, final String url,
			final ImageCallback callback, final String key, final int width,
			final int height) {
		if (cache.containsKey(url)) {
			SoftReference<Bitmap> softReference = cache.get(url);
			if (softReference != null) {
				Bitmap bitmap = softReference.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					return bitmap;
				}
			} else {
				// A null reference is dropped so later lookups do not keep finding it.
				cache.remove(url);
			}
		}
		final Handler mHandler = new BitmapCacheCallbackHandler(this, callback, url);
		Thread thread = new LoaderThread(this, key, width, height, url,
				context, mHandler);
		if (executor != null && !executor.isShutdown()) {
			// The thread object only runs as a task on the executor and is never started on its
			// own.
			executor.submit(thread);
		}
		return null;
	}

	/**
	 * Fetches imageUrl with the same size rules as decodeSampledFile, then saves the result to
	 * disk under key. Network, malformed-URL and out-of-memory failures are caught and not
	 * rethrown. The bitmap is saved only when it is non-null and not recycled.
	 */
	public final Bitmap downloadBitmap(String imageUrl, int width, int height,
			String key) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			if (width != 0 && height != 0) {
				URL url = new URL(imageUrl);
				inputStream = url.openStream();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				/** to get bound only. */
				options.inJustDecodeBounds = false;
				int w = options.outWidth;
				int h = options.outHeight;

				int inSampleSize;
				if (h <= height && w <= width) {
					if (h == w) {
						/* 正方形，尽量取清晰，但是不要小于1 */
						inSampleSize = Math.round((float) h / (float) height);
					} else {
						inSampleSize = 1;
					}
				} else {
					// take the larger of the two ratios
					inSampleSize = Math.round((float) h / (float) height);
					int widthSample = Math.round((float) w / (float) width);
					if (inSampleSize <= widthSample) {
						inSampleSize = widthSample;
					}
				}

				options.inSampleSize = (inSampleSize <= 0) ? 1 : inSampleSize;
				/**
				 * decode stream within the calculated sample size and the
				 * expected size.
				 */
				inputStream.close();
				// The bounds pass consumed the stream, so the URL is opened a second time, which
				// costs a second request.
				inputStream = url.openStream();
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
				bitmap = compressBitmap(bitmap);
			} else if (width == 0 && height == 0) {
				inputStream = new URL(imageUrl).openStream();
				bitmap = compressBitmap(BitmapFactory.decodeStream(inputStream));
			}

			if (bitmap != null && !bitmap.isRecycled()) {
				saveBitmap(key, bitmap);
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} catch (OutOfMemoryError e) {
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}

		return bitmap;
	}

	/**
	 * Recycles the bitmap and drops the memory entry so its pixels are freed. Callers must stop
	 * drawing any bitmap returned earlier for this url. The disk file is kept.
	 */
	public final void evict(String url) {
		if (cache.containsKey(url)) {
			SoftReference<Bitmap> softReference = cache.get(url);
			if (softReference != null) {
				Bitmap bitmap = softReference.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					cache.remove(url);
				}
			} else {
				cache.remove(url);
			}
		}
	}
}
