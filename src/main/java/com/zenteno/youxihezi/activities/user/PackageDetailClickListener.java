/*
 * Click handler for a whole package row: it looks up the row's UserPackage by its position in the
 * adapter and opens PackageInfoActivity, passing that package's getLiBaoID value under the extra
 * key "package".
 */
package com.zenteno.youxihezi.activities.user;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.pkg.PackageInfoActivity;
import com.zenteno.youxihezi.model.json.UserPackage;

final class PackageDetailClickListener implements View.OnClickListener {
	final UserPackageAdapter adapter;
	private final int position;
	
	PackageDetailClickListener(UserPackageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		UserPackage userPackage = adapter.getPackage(position);
		Intent intent = new Intent(adapter.context, PackageInfoActivity.class);
		intent.putExtra("package", userPackage.getLiBaoID());
		adapter.context.startActivity(intent);
	}
}
