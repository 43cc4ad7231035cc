package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class PhPageListener3 implements RefreshListener {
    final GamecenterActivity activity;

    PhPageListener3(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    	GamecenterActivity gamecenteractivity = activity;
    	// rankSinglePage is raised before the URL is built, so each refresh asks for the next
    	// page.
    	gamecenteractivity.rankSinglePage = gamecenteractivity.rankSinglePage + 1;
        String url = GamecenterActivity.getMobileTopUrl(activity.bibeiType, activity.rankSinglePage);
        GamecenterActivity.loadTabPage(activity, url, activity.bibeiType);
    }
}
