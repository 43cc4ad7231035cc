/*
 * Receives a loaded screenshot bitmap and puts it on its ImageView only when the view's tag still
 * names the same URL, so a reused view never shows the picture of an earlier request.
 */
package com.zenteno.youxihezi.activities;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenteno.youxihezi.util.LoadListener;

final class GamedetailsScreenshotCallback implements LoadListener {
	final GamedetailssActivity activity;
	private final ImageView imageView;
	
	
	
	GamedetailsScreenshotCallback(GamedetailssActivity gamedetailssActivity,
			ImageView imageView) {
		activity = gamedetailssActivity;
		this.imageView = imageView;
	}

	@Override
	public final void onBitmapLoaded(final String url, final Bitmap bmp) {
		// The tag holds the URL this view currently wants. A bitmap for any other URL, or a
		// recycled bitmap, is dropped.
		final String url_ = (String) imageView.getTag();
		if (url_ != null && bmp != null) {
			if (url.equals(url_)) {
				// Drawing a recycled bitmap throws at draw time, so a recycled one is skipped.
				if (!bmp.isRecycled()) {
					imageView.setImageBitmap(bmp);
				}
			}
		}
	}
}
