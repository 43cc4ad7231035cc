/*
 * Supplies the download manager's pre-built pageViews list to a ViewPager, adding a page's view to
 * the container when it is shown and removing that same view when it is destroyed.
 */
package com.zenteno.youxihezi.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class DownloadPagerAdapter extends PagerAdapter {
	 final DownmanagerActivity activity;

	 DownloadPagerAdapter(DownmanagerActivity downmanagerActivity){
		this.activity = downmanagerActivity;
	}
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the page key, so an identity check matches
		// each page to its view.
		return arg0 == arg1;
	}
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}
}
