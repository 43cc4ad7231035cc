package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class PhPageListener2 implements RefreshListener {
    final GamecenterActivity activity;

    PhPageListener2(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    	GamecenterActivity gamecenteractivity = activity;
    	// rankOnlinePage is raised before the URL is built, so each refresh asks for the next
    	// page.
    	gamecenteractivity.rankOnlinePage = gamecenteractivity.rankOnlinePage + 1;
        String url = GamecenterActivity.getMobileTopUrl(activity.bibeiType, activity.rankOnlinePage);
        GamecenterActivity.loadTabPage(activity, url, activity.bibeiType);
    }
}
