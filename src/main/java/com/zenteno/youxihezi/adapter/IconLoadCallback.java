/*
 * Receives an icon bitmap for a TopGameAdapter cell and sets it only if the cell's image view
 * still carries the same URL tag, so a recycled cell does not show another game's icon.
 */
package com.zenteno.youxihezi.adapter;

import android.graphics.Bitmap;

import com.zenteno.youxihezi.util.ImageCallback;

final class IconLoadCallback implements ImageCallback {
	final TopGameAdapter adapter;

	private final ImageTextHolder holder;

	IconLoadCallback(TopGameAdapter adapter, ImageTextHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onBitmapLoaded(String imageUrl, Bitmap image) {
		String url = (String) this.holder.imageView.getTag();
		if (url != null && image != null && url.equals(imageUrl)) {
			this.holder.imageView.setImageBitmap(image);
		}
	}
}
