package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class RankSinglePageListener implements RefreshListener {
    final GamecenterActivity activity;

    RankSinglePageListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    	// rankOnlinePage is raised before the URL is built, so each refresh asks for the next
    	// page.
    	activity.rankOnlinePage = activity.rankOnlinePage + 1;
        String url = GamecenterActivity.getMobileTopUrl(activity.bibeiType, activity.rankOnlinePage);
        GamecenterActivity.loadTabPage(activity, url, activity.bibeiType);
    }
}
