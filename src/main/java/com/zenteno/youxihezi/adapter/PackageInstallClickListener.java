/*
 * Handles a click on a package's release area and acts only once the package's download is
 * complete.
 */
package com.zenteno.youxihezi.adapter;

import android.view.View;
import android.widget.Toast;

import com.zenteno.youxihezi.downloadcontrol.PackageDownloadManager;
import com.zenteno.youxihezi.model.DataPackage;

final class PackageInstallClickListener implements View.OnClickListener {
	final PackageDownloadAdapter adapter;
	private final DataPackage pkg;
	
	PackageInstallClickListener(final PackageDownloadAdapter adapter, 
			final DataPackage pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(View v) {
		if(pkg.isComplete()) {
			// While release is running, a toast with the package name is shown; otherwise the
			// package is handed to PackageDownloadManager.moveToInstall.
			if(pkg.isReslease()) {
				Toast.makeText(adapter.context, new StringBuilder()
				.append(pkg.getName())
				.append("正在解压中").toString(), Toast.LENGTH_SHORT).show();
			}else {
				PackageDownloadManager.getInstance().moveToInstall(pkg, adapter.context);
			}
		}
	}

}
