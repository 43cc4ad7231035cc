/*
 * Delivers a loaded icon to a recycled game row, setting it only when the bitmap is non-null and
 * the icon's tag still equals the loaded URL, so an image meant for the row's earlier item is
 * dropped.
 */
package com.zenteno.youxihezi.adapter;

import android.graphics.Bitmap;

import com.zenteno.youxihezi.util.ImageCallback;

final class GameImageCallback implements ImageCallback {
	final GameDownloadAdapter adapter;
	private final ItemViewCache holder;
	
	GameImageCallback(final GameDownloadAdapter adapter, 
			final ItemViewCache holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onBitmapLoaded(String url, final Bitmap bitmap) {
		String tag = (String) holder.iconView.getTag();
		if(tag != null && null != bitmap && tag.equals(url)) {
			holder.iconView.setImageBitmap(bitmap);
		}
	}
}
