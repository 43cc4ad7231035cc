/*
 * Reacts to the pager changing tabs. It slides the indicator from the old tab's offset to the new
 * one and stores the new index on the activity. It then loads the tab's first page if nothing is
 * loaded yet, or else refreshes the game or article tab. Finally it clicks the matching tab
 * header.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zenteno.youxihezi.model.json.EnshrineArticleList;
import com.zenteno.youxihezi.model.json.EnshrineList;

final class EnshrinePageListener implements OnPageChangeListener {
	final EnshrineActivity activity;

	EnshrinePageListener(EnshrineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int arg0) {
		// The start offset uses the old currentIndex, so the index may be updated only after this
		// line. For example, with a width of 120, moving from tab 0 to tab 2 slides the indicator
		// from 0 to 240.
		Animation animation = new TranslateAnimation(activity.itemWidth
				* activity.currentIndex, activity.itemWidth * arg0, 0, 0);
		activity.currentIndex = arg0;
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(100);
		activity.indicator.startAnimation(animation);
		EnshrineFragment fragment = (EnshrineFragment) activity.fragments
				.get(arg0);
		if (arg0 == 0) {
			if (!fragment.isLoaded())
				activity.loadData(fragment, EnshrineList.class,
						fragment.getType(), fragment.getPage());
			else
				((GameFragment) fragment).refresh();
			activity.gameTab.performClick();
		} else if (arg0 == 1) {
			// The topic tab is loaded once and is not refreshed when it is shown again.
			if (!fragment.isLoaded())
				activity.loadData(fragment, EnshrineList.class,
						fragment.getType(), fragment.getPage());
			activity.topicTab.performClick();
		} else if (arg0 == 2) {
			if (!fragment.isLoaded())
				activity.loadData(fragment, EnshrineArticleList.class,
						fragment.getType(), fragment.getPage());
			else
				((ArticleFragment) fragment).refresh();
			activity.titleTab.performClick();
		}
	}
}
