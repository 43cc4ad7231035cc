/*
 * Shows one fixed message as a toast with the service's context; UnzipListener posts it to the
 * main looper.
 */
package com.zenteno.youxihezi.activities.download.common;

import com.zenteno.youxihezi.util.ToastUtils;

final class ToastRunnable implements Runnable {
	final UnzipListener listener;
	private final String message;

	ToastRunnable(UnzipListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}

	@Override
	public final void run() {
		ToastUtils.showToast(this.listener.service.context,
				this.message);
	}
}
