/*
 * Refresh listener for the total ranking tab: each refresh loads the next rankTotalPage of the
 * current rankType through GamecenterActivity.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class RankTotalPageListener implements RefreshListener {
    final GamecenterActivity activity;

    RankTotalPageListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    	// rankTotalPage is raised before the URL is built, so each refresh asks for the next
    	// page.
    	activity.rankTotalPage = activity.rankTotalPage + 1;
        String url = GamecenterActivity.getMobileTopUrl(activity.rankType, activity.rankTotalPage);
        // rankType is read when the refresh runs, not stored here, so it follows the activity's
        // current value.
        GamecenterActivity.loadTabPage(activity, url, activity.rankType);
    }
}
