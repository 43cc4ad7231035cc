/*
 * Receives the bytes a GifDownloadTask downloaded; null means the download failed.
 */
package com.zenteno.youxihezi.gif;

public interface GifDataListener {
	void onDataLoaded(byte[] data);
}
