/*
 * Switches among the three feature tabs. Each branch first requests data if its list is still
 * empty, then shows its own list and hides the other two.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.widget.RadioGroup;

import com.jx.aiwan.R;

final class TabRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final GamecenterActivity activity;

    TabRadioCheckListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int checkedId) {
        if (R.id.radio3 == checkedId) {
            if (activity.zhuantiAdapter.isEmpty()) {
                GamecenterActivity.loadZhuantiPage(activity);
            }
            activity.goneView(activity.featureBibeiList);
            activity.goneView(activity.featureJinpingList);
            activity.showView(activity.zhuantiListView);
        } else if (R.id.radio1 == checkedId) {
            if (activity.bibeiGames.isEmpty()) {
                activity.loadHotspot("http://data.gamebox.example/YouXi.ashx?action=getapphubbytype&TypeStr=shouyoubibei", R.id.radio1);
            }
            activity.showView(activity.featureBibeiList);
            activity.goneView(activity.featureJinpingList);
            activity.goneView(activity.zhuantiListView);
        } else if (R.id.radio2 == checkedId) {
            if (activity.jinpingGames.isEmpty()) {
            	// For this tab a new GameListAdapter over jinpingGames is set on the list before
            	// the request starts, replacing any adapter set on it earlier.
            	activity.jinpingAdapter = new GameListAdapter(activity
    					.thisActivity, activity.jinpingGames);
    			activity.featureJinpingList.setAdapter(activity.jinpingAdapter);
                activity.loadHotspot("http://data.gamebox.example/YouXi.ashx?action=getapphubbytype&TypeStr=shouyoujingpintuijian",
                        R.id.radio2);
            }
            activity.goneView(activity.featureBibeiList);
            activity.showView(activity.featureJinpingList);
            activity.goneView(activity.zhuantiListView);
        }
    }
}
