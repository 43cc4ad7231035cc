/*
 * Opens PackageInfoActivity for a package picked in PackageFragment's list; the selected object is
 * cast to PackageInfo and only its ID is sent, as the "package" extra.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.content.Intent;

import com.zenteno.youxihezi.activities.pkg.PackageInfoActivity;
import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.views.ItemSelectCallback;

final class PackageClickListener implements ItemSelectCallback {
	final PackageFragment fragment;
	PackageClickListener(PackageFragment f){
		fragment = f;
	}
	@Override
	public final void onItemSelected(Object obj) {
		PackageInfo p = (PackageInfo)obj;
		
		Intent intent = new Intent(fragment.activity, PackageInfoActivity.class);
		intent.putExtra("package", p.getID());
		fragment.startActivity(intent);
	}
}
