/*
 * Switches among the three rank tabs, loading a tab's first page only while its game list is still
 * empty, so returning to a tab reuses what was already loaded.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.widget.RadioGroup;

import com.jx.aiwan.R;

final class PhRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GamecenterActivity activity;

    PhRadioCheckListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    /**
     * Sets rankType to 1, 2 or 3 for the three rank tabs, shows that tab's list and hides the
     * other two.
     */
    public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        if (R.id.phradio_button0 == checkedId) {
        	// rankType is set before the URL is built, because getMobileTopUrl and loadTabPage
        	// both receive it; the page counter passed matches the same tab.
        	activity.rankType = 1;
            // An empty list means no results for this tab are held yet, so one request is made. A
            // tab whose earlier request is still pending or brought nothing asks again on the next
            // selection.
            if (activity.rankOnlineGames.isEmpty()) {
                String url = GamecenterActivity.getMobileTopUrl(activity.rankType, activity.rankOnlinePage);
                GamecenterActivity.loadTabPage(activity, url, activity.rankType);
            }
            // After each branch exactly one of the three rank lists is visible.
            activity.showView(activity.rankOnlineList);
            activity.goneView(activity.rankSingleList);
            activity.goneView(activity.rankTotalList);
        } else if (R.id.phradio_button1 == checkedId) {
        	activity.rankType = 2;
            if (activity.rankSingleGames.isEmpty()) {
                String url = GamecenterActivity.getMobileTopUrl(activity.rankType, activity.rankSinglePage);
                GamecenterActivity.loadTabPage(activity, url, activity.rankType);
            }
            activity.goneView(activity.rankOnlineList);
            activity.showView(activity.rankSingleList);
            activity.goneView(activity.rankTotalList);
        }else if (R.id.phradio_button2 == checkedId) {
        	activity.rankType = 3;
            if (activity.rankTotalGames.isEmpty()) {
                String url = GamecenterActivity.getMobileTopUrl(activity.rankType, activity.rankTotalPage);
                GamecenterActivity.loadTabPage(activity, url, activity.rankType);
            }
            activity.goneView(activity.rankOnlineList);
            activity.goneView(activity.rankSingleList);
            activity.showView(activity.rankTotalList);
        }
    }
}
