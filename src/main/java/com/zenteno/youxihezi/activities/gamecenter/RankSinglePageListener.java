/*
 * Refresh listener for the single ranking tab: each refresh loads the next rankSinglePage of the
 * current rankType through GamecenterActivity.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class RankSinglePageListener implements RefreshListener {
    final GamecenterActivity activity;

    RankSinglePageListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    	// rankSinglePage is raised before the URL is built, so each refresh asks for the next
    	// page.
    	activity.rankSinglePage = activity.rankSinglePage + 1;
        String url = GamecenterActivity.getMobileTopUrl(activity.rankType, activity.rankSinglePage);
        // rankType is read when the refresh runs, not stored here, so it follows the activity's
        // current value.
        GamecenterActivity.loadTabPage(activity, url, activity.rankType);
    }
}
