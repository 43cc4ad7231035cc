/*
 * Keeps NewsActivity's tab header in step with its pager and loads each tab lazily. On every page
 * selection it slides the indicator from the old slot to the new one, checks the matching radio
 * button and, if that tab's fragment has no articles yet, requests its current page. The only
 * state it carries between calls is activity.currentIndex, which it writes.
 */
package com.zenteno.youxihezi.activities.news;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
	private final NewsActivity activity;

	NewsPageChangeListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Built before currentIndex is updated, so it starts at the old slot; for example, a 360
		// px width moving from page 0 to page 2 animates x from 0 to 720.
		Animation animation = new TranslateAnimation(activity.indicatorWidth
				* activity.currentIndex, activity.indicatorWidth * arg0, 0, 0);
		activity.currentIndex = arg0;
		// The animation does not move the view itself, so fill-after keeps the indicator drawn at
		// the end position once the 100 ms run ends.
		animation.setFillAfter(true);
		animation.setDuration(100);
		activity.indicatorImage.startAnimation(animation);
		// The cast requires every entry in activity.fragments to be an ArticleFragment.
		ArticleFragment fragment = (ArticleFragment) activity.fragments
				.get(arg0);
		if (arg0 == 0) {
			// performClick runs NewsActivity.onClick, which sets the pager to the page that is
			// already selected.
			activity.strategyRadio.performClick();
			// An empty tab requests its page counter as it stands, which is 1 until a load-more
			// has run.
			if (!fragment.hasArticles()) {
				activity.loadArticles(fragment, fragment.getCategoryId(),
						fragment.getPage());
			}
		} else if (arg0 == 1) {
			activity.newsRadio.performClick();
			if (!fragment.hasArticles()) {
				activity.loadArticles(fragment, fragment.getCategoryId(),
						fragment.getPage());
			}
		} else if (arg0 == 2) {
			activity.evaluationRadio.performClick();
			if (!fragment.hasArticles()) {
				activity.loadArticles(fragment, fragment.getCategoryId(),
						fragment.getPage());
			}
		}
	}

}
