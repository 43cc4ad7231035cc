/*
 * Posted by ApkInstaller when the su install throws; shows a short toast of the app name followed
 * by a failure message.
 */
package com.zenteno.youxihezi.download;

import android.widget.Toast;

final class InstallFailedToast implements Runnable
{
	final ApkInstaller installer;

	InstallFailedToast(ApkInstaller installer)
	{
		this.installer = installer;
	}

	public final void run()
	{
		Toast.makeText(installer.context, new StringBuilder(String.valueOf(installer.appName)).append("安装失败").toString(),
				Toast.LENGTH_SHORT).show();
	}
}
