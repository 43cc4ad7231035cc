/*
 * Download lifecycle listener; both download threads also call onStart on every failure, passing
 * the same DownloadInfo.
 */
package com.zenteno.youxihezi.callback;

import com.zenteno.youxihezi.model.DownloadInfo;

public interface DownloadCallback {
	public void onStart(DownloadInfo downloadInfo);
	public void onComplete(DownloadInfo downloadInfo);
	public void onPause(DownloadInfo downloadInfo);
	public void onProgress(int percent);
}
