/*
 * Supplies the category screen's fixed pageViews list to its ViewPager, attaching a view to the
 * container on instantiate and detaching the same view on destroy.
 */
package com.zenteno.youxihezi.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FenleiPagerAdapter extends PagerAdapter {
	 final FenleiActivity activity;
	 FenleiPagerAdapter(FenleiActivity fenleiActivity){
		this.activity = fenleiActivity;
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
		return arg0 == arg1;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The page view itself is returned as the key, which isViewFromObject then compares by
		// identity.
		container.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}
}
