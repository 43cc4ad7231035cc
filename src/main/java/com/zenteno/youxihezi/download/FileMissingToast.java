/*
 * Posted by ApkInstaller when the file is absent; shows a short toast with the installer's
 * context.
 */
package com.zenteno.youxihezi.download;

import android.widget.Toast;

final class FileMissingToast implements Runnable
{
	final ApkInstaller installer;

	FileMissingToast(ApkInstaller installer)
	{
		this.installer = installer;
	}

	public final void run()
	{
		Toast.makeText(installer.context, "文件不存在", Toast.LENGTH_SHORT).show();
	}
}
