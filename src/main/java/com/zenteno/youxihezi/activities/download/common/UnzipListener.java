/*
 * Extraction callbacks that turn each event into a toast on the main thread through ToastRunnable:
 * start, success and failure each show their own message, and every progress callback shows the
 * same text whatever its value.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.os.Handler;
import android.os.Looper;

import com.zenteno.youxihezi.download.ExtractListener;

final class UnzipListener implements ExtractListener {
	final DownloadService service;

	UnzipListener(DownloadService service) {
		this.service = service;
	}

	private void showToast(String message) {
		// the extractor's thread has no looper: the toast is shown on the main thread
		new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, message));
	}

	@Override
	public final void onComplete() {
		showToast("解压成功！");
	}

	@Override
	public final void onProgress(int progress) {
		showToast("解压中...");
	}

	@Override
	public final void onStart() {
		showToast("正在解压...");
	}

	@Override
	public final void onError() {
		showToast("解压失败！请尝试手动解压...");
	}
}
