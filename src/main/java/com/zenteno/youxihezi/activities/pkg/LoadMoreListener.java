/*
 * Handles a load-more event from the list view: it bumps the fragment's page counter and asks the
 * fragment's PkgListActivity to load that page, for the fragment's type, into targetFragment.
 */
package com.zenteno.youxihezi.activities.pkg;

import com.zenteno.youxihezi.views.RefreshListener;

final class LoadMoreListener implements RefreshListener {
	final PkgFragment fragment;
	private final PkgFragment targetFragment;

	LoadMoreListener(PkgFragment fragment,PkgFragment targetFragment) {
		this.fragment = fragment;
		this.targetFragment = targetFragment;
	}

	@Override
	public final void onRefresh() {
		fragment.page = fragment.page + 1;
		fragment.listActivity.loadPackages(targetFragment, fragment.type, fragment.page);
	}


}
