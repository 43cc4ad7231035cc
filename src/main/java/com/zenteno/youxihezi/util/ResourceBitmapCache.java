/*
 * Decodes resource images sampled down toward a requested size and keeps them in one process-wide
 * map of soft references keyed by id and size. getBitmap returns a cached bitmap while it is live
 * and not recycled, and otherwise decodes again. decodeScaledBitmap first reads only the bounds,
 * then picks a sample size, decodes, and round-trips the result through PNG before storing it.
 * Exceptions and OutOfMemoryError are swallowed, so callers must expect null.
 */
package com.zenteno.youxihezi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class ResourceBitmapCache {

	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure; the key stays,
	 * and getBitmap then decodes again.
	 */
	private static Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 得到经过缩放的资源图片
	 * 
	 * @param id
	 *            资源图片的Id
	 * @return 经过调节后的图片
	 */
	public static Bitmap getBitmap(Context context, int id, int reqWidth, int reqHeight) {
		Bitmap bp = null;
		String k = buildCacheKey(id, reqWidth, reqHeight);
		if (cache.containsKey(k)) {
			SoftReference<Bitmap> ref = cache.get(k);
			if (ref != null) {
				bp = ref.get();
				if (bp == null || bp.isRecycled()) {
					bp = decodeScaledBitmap(context, id,reqWidth,reqHeight);
				}
			} else {
				cache.remove(k);
				bp = decodeScaledBitmap(context, id,reqWidth,reqHeight);
			}
		} else {
			bp = decodeScaledBitmap(context, id,reqWidth,reqHeight);
		}
		return bp;
	}

	private static String buildCacheKey(int id, int reqWidth, int reqHeight) {
		// Plain concatenation: id 5 at 100×200 gives "5100200".
		return "" + id + reqWidth + reqHeight;
	}

	private static Bitmap decodeScaledBitmap(Context c, int id, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			// RGB_565 占用内存较少
			op.inPreferredConfig = Bitmap.Config.RGB_565;
			op.inPurgeable = true;
			op.inInputShareable = true;
			// 只返回尺寸,不返回内容
			op.inJustDecodeBounds = true;

			is = c.getResources().openRawResource(id);
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
			// are allocated.
			BitmapFactory.decodeStream(is, null, op);
			// 重入Stream
			op.inJustDecodeBounds = false;
			int imageWidth = op.outWidth;
			int imageHeight = op.outHeight;
			int sSize = 1;
			if (imageHeight > reqHeight || imageWidth > reqWidth) {
				// 计算缩放比
				int heightRatio = Math.round((float) imageHeight
						/ (float) reqHeight);
				// For a 1000×800 image and a 200×200 request, heights give 4 and widths give 5;
				// the smaller, 4, is taken, which yields about 250×200.
				int widthRatio = Math.round((float) imageWidth / (float) reqWidth);
				// 挑缩放比小的那个
				sSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			} else if (imageHeight == imageWidth) {
				sSize = Math.round((float)imageHeight / (float)reqHeight);
			}
			// A request more than twice the image rounds to 0, as 100/300 does, so the size is
			// clamped to 1.
			if (sSize <= 0) {
				sSize = 1;
			}
			// 设置缩放比
			op.inSampleSize = sSize;
			// The bounds pass has read the stream, so it is closed and opened again for the real
			// decode.
			is.close();
			is = c.getResources().openRawResource(id);
			bitmap = BitmapFactory.decodeStream(is,null,op);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The sampled bitmap is written to PNG in memory and then recycled; PNG ignores the
			// quality value.
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
			if(bitmap != null){
				if(!bitmap.isRecycled()){
					bitmap.recycle();
				}
				bitmap = null;
			}
			// Decoded from those bytes with default options; this bitmap is the one the cache
			// holds and the method returns.
			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
			String k = buildCacheKey(id, reqWidth, reqHeight);
			cache.put(k, new SoftReference<Bitmap>(bitmap));
		} catch (Exception e) {
		} catch (OutOfMemoryError e){
			
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
				}
				is = null;
			}
		}
		return bitmap;
	}

}
