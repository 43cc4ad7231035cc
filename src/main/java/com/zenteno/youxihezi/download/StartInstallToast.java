/*
 * Shows a short toast, when run, announcing that installation of the named app has started.
 */
package com.zenteno.youxihezi.download;

import android.widget.Toast;

final class StartInstallToast implements Runnable
{
	final ApkInstaller installer;

	StartInstallToast(ApkInstaller installer)
	{
		this.installer = installer;
	}

	public final void run()
	{
		// A null appName shows as "null" through String.valueOf.
		Toast.makeText(installer.context, new StringBuilder(String.valueOf(installer.appName)).append("开始安装").toString(),
				Toast.LENGTH_SHORT).show();
	}
}
