/*
 * Caches a grid cell's ImageView, stored as that cell's tag by FaceAdapter.
 */
package com.zenteno.youxihezi.face;

import android.widget.ImageView;

final class FaceViewHolder {
	final FaceAdapter outer;
	public ImageView icon;

	FaceViewHolder(FaceAdapter faceAdapter) {
		outer = faceAdapter;
	}
}
