/*
 * Receives the result of posting a crash report and ignores it, keeping only a reference to the
 * uploading thread.
 */
package com.zenteno.youxihezi.application;

import com.zenteno.youxihezi.network.HttpCallback;

final class BugUploadListener implements
		HttpCallback {
	final LogUploadThread thread;
	BugUploadListener(LogUploadThread logUploadThread) {
		thread = logUploadThread;
	}

	@Override
	public final void onResult(int code, String result) {
	}
}
