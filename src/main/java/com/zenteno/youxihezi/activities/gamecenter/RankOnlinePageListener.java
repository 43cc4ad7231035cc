/*
 * Refresh listener for the online ranking tab: each refresh loads the next rankOnlinePage of the
 * current rankType through GamecenterActivity.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class RankOnlinePageListener implements RefreshListener {
    final GamecenterActivity activity;

    RankOnlinePageListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    	// The page number is raised before the URL is built, so each refresh asks for the next
    	// page.
    	activity.rankOnlinePage = activity.rankOnlinePage + 1;
        String url = GamecenterActivity.getMobileTopUrl(activity.rankType, activity.rankOnlinePage);
        // rankType is read when the refresh runs, not stored here, so it follows the activity's
        // current value.
        GamecenterActivity.loadTabPage(activity, url, activity.rankType);
    }
}
