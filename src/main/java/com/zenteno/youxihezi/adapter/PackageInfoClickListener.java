/*
 * Opens a new DeleteGameDialog on each click of the row's delete area, passing the adapter's
 * context and its DataPackageCallback tracker.
 */
package com.zenteno.youxihezi.adapter;

import android.view.View;

import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.views.DeleteGameDialog;

final class PackageInfoClickListener implements View.OnClickListener {
	final PackageDownloadAdapter adapter;
	private final DataPackage pkg;
	
	PackageInfoClickListener(final PackageDownloadAdapter adapter, 
			final DataPackage pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public final void onClick(View v) {
		new DeleteGameDialog(adapter.context, pkg, adapter.tracker).show();
	}
}
