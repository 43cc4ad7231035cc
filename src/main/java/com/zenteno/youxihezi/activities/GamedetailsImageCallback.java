/*
 * Delivers an asynchronously loaded icon to detailPicture only if the bitmap is non-null and not
 * recycled, and its url still equals the view's tag, so a late result for another url is not
 * shown.
 */
package com.zenteno.youxihezi.activities;

import android.graphics.Bitmap;

import com.zenteno.youxihezi.util.LoadListener;

final class GamedetailsImageCallback implements LoadListener {

	final GamedetailsImageLoader task;
	
	GamedetailsImageCallback(GamedetailsImageLoader loader){
		this.task = loader;
	}

	@Override
	public final void onBitmapLoaded(final String url, final Bitmap coverBitmap) {
		final String cacheKey = (String) task.activity.detailPicture.getTag();
		if (coverBitmap != null && cacheKey.equals(url) && !coverBitmap.isRecycled()) {
			task.activity.detailPicture.setImageBitmap(coverBitmap);
		}
	}
	
}
