/*
 * Page-change callback for a ViewPager whose three methods all have empty bodies. Attaching it
 * makes page scrolls and selections trigger no loading, cursor movement or text updates.
 */
package com.zenteno.youxihezi.activities.pkg;

import android.support.v4.view.ViewPager;

final class PkgPageChangeListener implements ViewPager.OnPageChangeListener {
	final PkgListActivity activity;

	PkgPageChangeListener(PkgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {

	}
}
