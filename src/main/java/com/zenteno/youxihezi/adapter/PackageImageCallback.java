/*
 * Sets a loaded icon on a package row only when the bitmap is non-null and the icon's tag still
 * equals the loaded URL, so a late image for the row's previous package is dropped.
 */
package com.zenteno.youxihezi.adapter;

import android.graphics.Bitmap;

import com.zenteno.youxihezi.util.ImageCallback;

final class PackageImageCallback implements ImageCallback {
	final PackageDownloadAdapter adapter;
	private final PackageViewHolder holder;
	
	PackageImageCallback(final PackageDownloadAdapter adapter, 
			final PackageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onBitmapLoaded(String url, final Bitmap bitmap) {
		String tag = (String) holder.appIcon.getTag();
		if(tag != null && null != bitmap && tag.equals(url)) {
			holder.appIcon.setImageBitmap(bitmap);
		}
	}
}
