/*
 * Loads bitmaps for URLs through three tiers: a process-wide map of soft references, image files
 * in the app's images directory, and a network download. loadAsync answers from memory when it
 * can. Otherwise it queues a LoadTask on one background thread, which reads the disk file via
 * decodeFile or fetches it via downloadBitmap, stores the result in memoryCache and reports it
 * through a CallbackHandler. downloadBitmap also writes the file, so later loads of that filename
 * are served from disk. Both decode paths can downsample to a requested size before passing the
 * bitmap through recompressBitmap.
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

public final class ImageCache {
    /**
     * Shared by every ImageCache instance and keyed by URL. Soft references let the garbage
     * collector drop bitmaps under memory pressure, so a key that is present can still yield a
     * null bitmap.
     */
    static Map<String, SoftReference<Bitmap>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
    /**
     * A single worker thread, so queued loads run one at a time in submission order; shutdown sets
     * this to null.
     */
    private ScheduledExecutorService executor = Executors
            .newSingleThreadScheduledExecutor();

    // Re-encodes the bitmap as PNG and decodes it again; the source bitmap is recycled.
    private static Bitmap recompressBitmap(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // Stays null if any step throws, because the catch swallows every exception.
        Bitmap result = null;
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream isBm = null;
        try {
            baos = new ByteArrayOutputStream();
            // The source is recycled as soon as its bytes are captured, before the new bitmap is
            // decoded, so callers must use only the returned bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, baos);
            if (!bitmap.isRecycled())
                bitmap.recycle();
            isBm = new ByteArrayInputStream(baos.toByteArray());
            result = BitmapFactory.decodeStream(isBm, null, null);
        } catch (Exception e) {
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                } catch (IOException e) {
                }
                try {
                    baos.close();
                } catch (IOException e) {
                }
            }
            if (isBm != null) {
                try {
                    isBm.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Decodes a disk-cached image. With both sizes non-zero it downsamples toward them, and with
     * both zero it decodes at full size. If exactly one size is zero, neither branch runs and null
     * is returned. A missing file, an I/O error or running out of memory also yields null.
     */
    public static Bitmap decodeFile(File file, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if ((reqWidth != 0) && (reqHeight != 0)) {
            FileInputStream fins = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel and has no alpha, which halves memory compared
            // with ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // The first pass only fills outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            try {
                fins = new FileInputStream(file);
                BitmapFactory.decodeStream(fins, null, options);
                options.inJustDecodeBounds = false;
                int width = options.outWidth;
                int heigh = options.outHeight;
                int inSampleSize = 1;

                // Example: a 1000x600 image asked for at 200x200 gives widthRatio round(5.0)=5 and
                // heightRatio round(3.0)=3, and the larger ratio, 5, becomes the sample size.
                if ((heigh > reqHeight) || (width > reqWidth)) {
                    final int heightRatio = Math.round((float) heigh
                            / reqHeight);
                    final int widthRatio = Math.round((float) width
                            / reqWidth);

                    inSampleSize = heightRatio < widthRatio ? widthRatio
                            : heightRatio;
                } else if (heigh == width)
                    inSampleSize = Math.round((float) heigh
                            / reqHeight);

                // An image no larger than requested but square gets round(side/reqHeight). An
                // 80x80 image asked for at 200x200 gives round(0.4)=0, which this clamp raises to
                // 1, so an image is never upscaled.
                options.inSampleSize = inSampleSize <= 0 ? 1
                        : inSampleSize;
                fins.close();
            } catch (FileNotFoundException e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                if (fins != null)
                    try {
                        fins.close();
                    } catch (IOException e) {
                    }
                fins = null;
            }
            try {
                // The bounds pass consumed the first stream, so the file is opened again for the
                // real decode.
                fins = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fins, null, options);
                bitmap = recompressBitmap(bitmap);
            } catch (FileNotFoundException e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                if (fins != null)
                    try {
                        fins.close();
                    } catch (IOException e) {
                    }
            }
        } else if ((reqWidth == 0) && (reqHeight == 0)) {
            FileInputStream fins = null;
            try {
                fins = new FileInputStream(file);
                // Full-size decode with default options, used only when both requested sizes are
                // zero.
                bitmap = BitmapFactory.decodeStream(fins);
                bitmap = recompressBitmap(bitmap);
            } catch (FileNotFoundException e) {
                return null;
            } catch (OutOfMemoryError e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                if (fins != null)
                    try {
                        fins.close();
                    } catch (IOException e) {
                    }
            }
        }
        return bitmap;
    }

    /**
     * The disk cache is located only by this filename joined to the images directory, not by the
     * URL.
     */
    public static String getCachePath(String filename) {
        StringBuffer sb = new StringBuffer();
        sb.append(AppUtils.getImagesDir()).append(File.separator).append(filename);
        return sb.toString();
    }

    private static void deleteFile(File file) {
        if (file.exists())
            file.delete();
    }

    /**
     * Writes the bitmap as PNG into the disk cache and creates the directory first if needed. It
     * is synchronized on this instance so concurrent saves do not interleave. On an I/O error the
     * file is deleted, so decodeFile does not later read a truncated image.
     */
    private synchronized void saveBitmap(String filename,
            Bitmap bitmap) {
        File file = new File(getCachePath(filename));
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        FileOutputStream fouts = null;
        try {
            try {
              fouts = new FileOutputStream(file);
              if ((bitmap != null)
                  && (bitmap.compress(Bitmap.CompressFormat.PNG, 80, fouts))) {
                  fouts.flush();
                  fouts.close();
              }
            } catch (FileNotFoundException e) {
              deleteFile(file);
            } catch (IOException e) {
              deleteFile(file);
            }
        } finally {
            if (fouts != null) {
                try {
                    fouts.flush();
                } catch (IOException e) {
                }
                try {
                    fouts.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Recycles the cached bitmap and drops its entry, and an entry with a null reference is simply
     * removed. A view still showing a recycled bitmap must not draw it afterwards.
     */
    public static void evict(String key) {
        SoftReference reference = null;
        Bitmap tempBitmap = null;

        if (memoryCache.containsKey(key)) {
            reference = (SoftReference)memoryCache.get(key);
            if (reference != null) {
                tempBitmap = (Bitmap)reference.get();
                if ((tempBitmap != null) && (!tempBitmap.isRecycled())) {
                    tempBitmap.recycle();
                    memoryCache.remove(key);
                }
            } else {
                memoryCache.remove(key);
            }
        }
    }

    /**
     * Returns the bitmap at once on a live memory hit. Otherwise it returns null and loads in the
     * background, calling listener.onBitmapLoaded(url, bitmap) later only if a bitmap was
     * obtained. Each miss queues a new task, so repeated calls for one URL load it again each
     * time.
     */
    public final Bitmap loadAsync(Context context, String url,
            LoadListener listener, String filename, int reqWidth, int reqHeight) {
        SoftReference reference = null;
        Bitmap tempBitmap = null;

        if (memoryCache.containsKey(url)) {
            reference = (SoftReference)memoryCache.get(url);
            if (reference != null) {
                tempBitmap = (Bitmap)reference.get();
                // A cleared or recycled bitmap falls through to a reload, and LoadTask's put then
                // replaces the entry.
                if ((tempBitmap != null) && (!tempBitmap.isRecycled()))
                    return tempBitmap;
            }
            else {
                memoryCache.remove(url);
            }
        }

        // The no-argument Handler constructor binds to this thread's Looper, so the listener runs
        // on the caller's thread, which must have a Looper.
        Handler callback = new CallbackHandler(this, listener, url);

        Runnable loadThread = new LoadTask(this, filename, reqWidth, reqHeight, url, context, callback);
        // After shutdown the task is dropped and the listener is never called.
        if ((this.executor != null) && (!this.executor.isShutdown())) {
            this.executor.submit(loadThread);
        }
        return null;
    }

    /**
     * Fetches the URL. When sizing, it opens the connection twice, once to read the bounds and
     * once to decode, and uses the same sample-size rule as decodeFile. A decoded bitmap that is
     * not recycled is then written to the disk cache under filename. Any caught failure returns
     * early without saving, and exactly one zero size returns null.
     */
    public final Bitmap downloadBitmap(String url, int reqWidth, int reqHeight, String filename) {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            if ((reqWidth != 0) && (reqHeight != 0)) {
                try {
                    URL imgUrl = new URL(url);
                    stream = imgUrl.openStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(stream, null, options);
                    options.inJustDecodeBounds = false;
                    int width = options.outWidth;
                    int heigh = options.outHeight;
                    int inSampleSize = 1;

                    if ((heigh > reqHeight) || (width > reqWidth)) {
                        final int heightRatio = Math.round((float) heigh
                                / reqHeight);
                        final int widthRatio = Math.round((float) width
                                / reqWidth);

                        inSampleSize = heightRatio < widthRatio ? widthRatio
                                : heightRatio;
                    } else if (heigh == width) {
                        inSampleSize = Math.round((float) heigh
                                / reqHeight);
                    }

                    options.inSampleSize = inSampleSize <= 0 ? 1
                            : inSampleSize;
                    stream.close();
                    // A network stream cannot be rewound after the bounds pass, so the URL is
                    // requested again.
                    stream = imgUrl.openStream();
                    bitmap = BitmapFactory.decodeStream(stream, null, options);
                    bitmap = recompressBitmap(bitmap);

                } catch (MalformedURLException e) {
                    return bitmap;
                } catch (IOException e) {
                    return bitmap;
                } catch (OutOfMemoryError e) {
                    return bitmap;
                }
            } else if ((reqWidth == 0) && (reqHeight == 0)) {
                try {
                    URL imgUrl = new URL(url);
                    stream = imgUrl.openStream();
                    bitmap = BitmapFactory.decodeStream(stream);
                    bitmap = recompressBitmap(bitmap);
                } catch (MalformedURLException e) {
                    return null;
                } catch (IOException e) {
                    return null;
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
            if (bitmap != null)
                if (!bitmap.isRecycled())
                    saveBitmap(filename, bitmap);
        } finally {
            // Closes whichever stream is open, including after the early returns from the catch
            // blocks.
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                }
        }
        return bitmap;
    }

    /**
     * shutdownNow interrupts a running load and discards queued ones. Nulling the field makes
     * later loadAsync calls skip submission, and nothing here creates a new executor.
     */
    public final void shutdown() {
        if (this.executor != null) {
            this.executor.shutdownNow();
            this.executor = null;
        }
    }
}
