/*
 * Worker-thread body that sets the isslientinstall flag in AppPrefs, starts an ApkInstaller for
 * the file with a Handler bound to this thread, reports the install for the service's productId,
 * then runs the thread's message loop.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.os.Handler;
import android.os.Looper;

import com.zenteno.youxihezi.download.ApkInstaller;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.CommonUtils;

final class SilentInstallTask implements Runnable {
	private final String url;
	private final String savePath;
	private final int downloadId;
	final InstallConfirmListener listener;

	SilentInstallTask(InstallConfirmListener listener,
			String url, String savePath, int downloadId) {
		this.listener = listener;

		this.url = url;
		this.savePath = savePath;
		this.downloadId = downloadId;
	}

	@Override
	public final void run() {
		// new Handler() needs a Looper on the current thread, so prepare must come before the
		// Handler is built.
		Looper.prepare();
		AppPrefs appPrefs = new AppPrefs(
				this.listener.service.context);

		appPrefs.setFlag("isslientinstall");
		ApkInstaller apkInstaller = new ApkInstaller(
				this.listener.service.context, this.url, this.savePath,
				this.downloadId, new Handler());

		apkInstaller.start();

		// reported before the loop, which runs the installer's toasts and never returns
		CommonUtils
				.reportAppInstall(this.listener.service.context,
						this.listener.service.productId);

		Looper.loop();
	}
}
