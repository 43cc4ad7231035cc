/*
 * Forwards loaded bytes to GifView.setData on whichever thread delivers onDataLoaded, so setData
 * never receives null.
 */
package com.zenteno.youxihezi.gif;

/**
 * Hands the downloaded GIF bytes to the view; a failed download (null) leaves the view as it was.
 */
final class GifDataAdapter implements GifDataListener {
	private final GifView view;

	GifDataAdapter(GifView view) {
		this.view = view;
	}

	@Override
	public void onDataLoaded(byte[] data) {
		if (data != null) {
			view.setData(data);
		}
	}
}
