/*
 * Starts or stops one package's download from its row, and shows a toast instead when no network
 * is connected.
 */
package com.zenteno.youxihezi.adapter;

import android.view.View;
import android.widget.Toast;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.downloadcontrol.PackageDownloadManager;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.Iterator;

final class PackageDownloadClickListener implements View.OnClickListener {
	final PackageDownloadAdapter adapter;
	private final DataPackage pkg;
	
	PackageDownloadClickListener(final PackageDownloadAdapter adapter, 
			final DataPackage pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(final View v) {
		if(!AppUtils.isNetworkConnected(adapter.context)) {
			Toast.makeText(adapter.context, R.string.notnet, Toast.LENGTH_SHORT).show();
		}else {
			
			// The running package is stopped with stopDownload; the loop then starts the first
			// other package in list order that is waiting, not complete and not downloading, and
			// the break limits this to one start.
			if(pkg.isDownload()) {

				PackageDownloadManager.getInstance().stopDownload(pkg, adapter.context);
				// start the next waiting package
				Iterator<DataPackage> it = adapter.packages.iterator();

				while (it.hasNext()) {
					DataPackage down = it.next();
					// Matching uses DataPackage.equals, so an equal instance of the stopped
					// package is skipped too.
					if(!down.equals(pkg)
							&& !down.isComplete()
							&& !down.isDownload()
							&& down.isWait()) {
						PackageDownloadManager.getInstance().startDownload(adapter.context, down);
						break;
					}
				}
			}else {
				PackageDownloadManager.getInstance().startDownload(adapter.context, pkg);
			}
		}
		
	}
}
