package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class PhPageListener1 implements RefreshListener {
    final GamecenterActivity activity;

    PhPageListener1(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    	GamecenterActivity gamecenteractivity = activity;
    	// The page number is raised before the URL is built, so each refresh asks for the next
    	// page.
    	gamecenteractivity.bibeiPage = gamecenteractivity.bibeiPage + 1;
        String url = GamecenterActivity.getMobileTopUrl(activity.bibeiType, activity.bibeiPage);
        GamecenterActivity.loadTabPage(activity, url, activity.bibeiType);
    }
}
