/*
 * Response callback for one rank tab: it appends the received games, refreshes that tab's list and
 * marks loading finished once the held count equals the server's total.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class TabDataCallback implements ResponseCallback {
    final GamecenterActivity activity;
    /**
     * Holds 1, 2 or 3, the same numbers PhRadioCheckListener uses for rankType; any other value
     * makes onSuccess do nothing.
     */
    private final int tabType;
    

    TabDataCallback(GamecenterActivity gamecenteractivity, int i) {
        activity = gamecenteractivity;
        tabType = i;
    }

    @Override
    public void onError(String text) {
    }

    @Override
    @SuppressWarnings("unchecked")
	public void onSuccess(Object obj) {
        GameList list = (GameList) obj;
        if (tabType == 1) {
        	activity.rankOnlineGames.addAll(list.getList());
        	activity.rankOnlineAdapter.notifyDataSetChanged();
        	// With a total of 45, holding 40 keeps loading open; the page that brings the count to
        	// exactly 45 closes it.
        	activity.rankOnlineList.setLoadFinished(activity.rankOnlineGames.size() == list.getTotalCount());
        } else if (tabType == 2) {
        	activity.rankSingleGames.addAll(list.getList());
        	activity.rankSingleAdapter.notifyDataSetChanged();
        	activity.rankSingleList.setLoadFinished(activity.rankSingleGames.size() == list.getTotalCount());
        }else if (tabType == 3) {
        	activity.rankTotalGames.addAll(list.getList());
        	activity.rankTotalAdapter.notifyDataSetChanged();
        	activity.rankTotalList.setLoadFinished(activity.rankTotalGames.size() == list.getTotalCount());
        }
    }
}
