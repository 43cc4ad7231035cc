/*
 * Keeps the download manager's sliding indicator and tab buttons in step with the ViewPager: each
 * page selection animates scaleImage from the old page's offset to the new one, then checks the
 * matching tab.
 */
package com.zenteno.youxihezi.activities;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jx.aiwan.R;

final class DownloadPageChangeListener implements ViewPager.OnPageChangeListener {
	final DownmanagerActivity activity;
	
	DownloadPageChangeListener(DownmanagerActivity downmanagerActivity){
		this.activity = downmanagerActivity;
	}
	@Override
	public final void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override
	public final void onPageSelected(int arg0) {
		Animation animation = new TranslateAnimation(
				activity.scaleWidth * DownmanagerActivity.currentPage, activity.scaleWidth * arg0, 0, 0);
		// currentPage is static, so it is read as the animation's start offset before it is
		// overwritten; e.g. moving from page 0 to page 1 slides from 0 to scaleWidth.
		DownmanagerActivity.currentPage = arg0;
		// fillAfter keeps the indicator at its end position once the 100 ms animation ends.
		animation.setFillAfter(true);
		animation.setDuration(100);
		activity.scaleImage.startAnimation(animation);
		if (arg0 == 0)
			activity.tabGroup.check(R.id.rb_down1);
		else if (arg0 == 1)
			activity.tabGroup.check(R.id.rb_down2);
	}
}
