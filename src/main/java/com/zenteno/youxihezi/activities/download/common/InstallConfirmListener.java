/*
 * Dialog button handler that confirms an install: it hands url, savePath and downloadId to a
 * SilentInstallTask on a new thread and dismisses the dialog; the task reaches the service through
 * this listener's service field.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.content.DialogInterface;

/**
 * 安装确认提示对话框监听器
 */
final class InstallConfirmListener implements DialogInterface.OnClickListener {
	private final String url;
	private final String savePath;
	private final int downloadId;
	final DownloadService service;

	InstallConfirmListener(DownloadService service,
			String url, String savePath, int downloadId) {
		this.service = service;

		this.url = url;
		this.savePath = savePath;
		this.downloadId = downloadId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SilentInstallTask silentInstallTask = new SilentInstallTask(
				this, this.url, this.savePath, this.downloadId);

		new Thread(silentInstallTask).start();
		dialog.dismiss();
	}
}
