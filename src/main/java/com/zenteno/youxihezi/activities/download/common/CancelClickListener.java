/*
 * Dialog button handler that opens the platform package installer for the file at savePath, using
 * the owning DownloadService's context, then dismisses the dialog; which button was pressed is
 * ignored.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.content.DialogInterface;

import com.zenteno.youxihezi.util.CommonUtils;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private final String savePath;
	final DownloadService service;

	CancelClickListener(DownloadService service,
			String savePath) {
		this.service = service;

		this.savePath = savePath;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		CommonUtils.openApkInstaller(this.service.context,
				this.savePath);
		dialog.dismiss();
	}
}
