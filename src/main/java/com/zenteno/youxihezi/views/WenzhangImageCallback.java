/*
 * Applies an asynchronously loaded bitmap to an ImageView, but only if the view's tag still names
 * the loaded url.
 */
package com.zenteno.youxihezi.views;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zenteno.youxihezi.util.ImageCallback;

final class WenzhangImageCallback implements ImageCallback {
	final MyWenzhangView wenzhangView;
	private final ImageView imageView;
	WenzhangImageCallback(MyWenzhangView wenzhangView, ImageView imageView) {
		this.wenzhangView = wenzhangView;
		this.imageView = imageView;
	}

	/**
	 * 仅当图片视图的标签仍与 url 相同时才设置图片
	 */
	@Override
	public final void onBitmapLoaded(String url, Bitmap bitmap) {
		String tag = (String) imageView.getTag();
		// A null tag or bitmap, a tag that now names another url, or a recycled bitmap each leave
		// the view as it was.
		if (tag != null && bitmap != null && tag.equals(url)
				&& !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
		}
	}

}
