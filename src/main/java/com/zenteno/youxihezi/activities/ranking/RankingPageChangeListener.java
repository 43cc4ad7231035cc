/*
 * Reacts to page selection in the ranking pager. It slides the cursor from the old tab to the new
 * one, checks the matching radio button, and either loads that tab's ranking when its fragment is
 * still empty or restores the stored own-rank text.
 */
package com.zenteno.youxihezi.activities.ranking;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class RankingPageChangeListener implements ViewPager.OnPageChangeListener {
	final RankingActivity activity;

	RankingPageChangeListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {

	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset,
			final int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(final int position) {
		// The start uses currentPage before it is updated. For example, with tabWidth 270, moving
		// from page 0 to 2 slides from 0 to 540. setFillAfter keeps the cursor at the end
		// position.
		Animation animation = new TranslateAnimation(activity.tabWidth
				* activity.currentPage, activity.tabWidth * position, 0, 0);
		activity.currentPage = position;
		animation.setFillAfter(true);
		animation.setDuration(100);
		activity.cursor.startAnimation(animation);
		RankingFragment fragment = (RankingFragment) activity.fragments
				.get(position);
		// Page 0 never loads here, because onCreate already requests the first tab. performClick
		// also runs RankingActivity.onClick, which asks the pager for the page already selected.
		if (position == 0) {
			activity.topicButton.performClick();
			activity.setMyRankText(activity.topicRank);
		} else if (position == 2) {
			activity.integrelButton.performClick();
			if (fragment.hasNoData()) {
				activity.loadRanking(3, fragment);
			} else {
				activity.setMyRankText(activity.integrelRank);
			}
		} else if (position == 1) {
			activity.replyButton.performClick();
			if (fragment.hasNoData()) {
				activity.loadRanking(2, fragment);
			}else {
				activity.setMyRankText(activity.replyRank);
			}
		} else if (position == 3) {
			activity.signButton.performClick();
			if (fragment.hasNoData()) {
				activity.loadRanking(4, fragment);
			}else {
				activity.setMyRankText(activity.signRank);
			}
		}
	}
}
