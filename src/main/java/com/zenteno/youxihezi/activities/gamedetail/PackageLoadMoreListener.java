/*
 * Load-more callback that asks PackageFragment for the next page through loadPackages, without
 * loadMore's loading indicator.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import com.zenteno.youxihezi.views.RetryCallback;

final class PackageLoadMoreListener implements RetryCallback {
	final PackageFragment fragment;
	PackageLoadMoreListener(PackageFragment f){
		fragment = f;
	}

	@Override
	public final void onRetry() {
		fragment.loadPackages();
	}
}
