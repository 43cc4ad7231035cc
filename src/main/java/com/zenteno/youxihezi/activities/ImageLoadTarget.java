/*
 * Callback that puts a loaded bitmap into a list row's ImageView.
 */
package com.zenteno.youxihezi.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenteno.youxihezi.util.ImageCallback;

final class ImageLoadTarget implements ImageCallback {
	final WenzhangAdapter owner;

	private final ImageView imageView;

	ImageLoadTarget(final WenzhangAdapter adapter, final ImageView iView) {
		owner = adapter;
		imageView = iView;
	}

	@Override
	public final void onBitmapLoaded(final String key, final Bitmap bitmap) {

		// The view's tag holds the URL it currently wants, and a recycled row may have been
		// rebound, so the bitmap is shown only while its key still matches that tag and it is not
		// recycled.
		String uriStr = (String) imageView.getTag();

		if (uriStr != null && bitmap != null && uriStr.equals(key)
				&& !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
