/*
 * Click handler for one package row. A tap opens PackageInfoActivity with the package's ID in the
 * "package" extra, started for result with request code 11.
 */
package com.zenteno.youxihezi.activities.pkg;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.model.PackageInfo;

final class PackageItemClickListener implements View.OnClickListener {
	final PackageListAdapter adapter;
	private final PackageInfo packageInfo;
	PackageItemClickListener(PackageListAdapter adapter,PackageInfo packageInfo) {
		this.adapter = adapter;
		this.packageInfo = packageInfo;
	}
	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(adapter.activity, PackageInfoActivity.class);
		intent.putExtra("package", packageInfo.getID());
		adapter.activity.startActivityForResult(intent, 11);
	}

}
