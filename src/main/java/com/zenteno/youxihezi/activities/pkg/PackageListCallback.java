/*
 * Receives the answer to a package-list request for one PkgFragment. A success result is cast to
 * PackageList and appended to that fragment. An error message is shown through the activity.
 */
package com.zenteno.youxihezi.activities.pkg;

import com.zenteno.youxihezi.model.json.PackageList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class PackageListCallback implements ResponseCallback {
	final PkgListActivity activity;
	private final PkgFragment fragment;

	PackageListCallback(PkgListActivity activity ,PkgFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(final Object result) {
		PackageList list = (PackageList) result;
		fragment.appendPackages(list);
	}

	@Override
	public final void onError(final String msg) {
		activity.showMessage(msg);
	}

}
