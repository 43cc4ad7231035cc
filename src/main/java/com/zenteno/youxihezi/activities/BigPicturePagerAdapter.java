/*
 * Feeds a ViewPager from the ready-made views in the activity's pageViews list, one view per page.
 * instantiateItem adds the view and returns the view itself as the page key, which is why
 * isViewFromObject can compare by identity and destroyItem can remove the view by position.
 */
package com.zenteno.youxihezi.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class BigPicturePagerAdapter extends PagerAdapter {
	final BigPictureActivity activity;

	BigPicturePagerAdapter(final BigPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position,
			Object object) {
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
}
