/*
 * Shows a short toast, when run, saying the app's signature differs from the installed one, so
 * installation failed and the user should uninstall first.
 */
package com.zenteno.youxihezi.download;

import android.widget.Toast;

final class SignatureMismatchToast implements Runnable
{
	final ApkInstaller installer;

	SignatureMismatchToast(ApkInstaller installer)
	{
		this.installer = installer;
	}

	public final void run()
	{
		// String.valueOf turns a null appName into the text "null" instead of throwing.
		Toast.makeText(installer.context,
				new StringBuilder(String.valueOf(installer.appName)).append("与已安装应用签名不一致，安装失败，请先卸载当前应用").toString(),
				Toast.LENGTH_SHORT).show();
	}
}
