/*
 * Appends a page of topics to the activity's topic list, refreshes its adapter and ends loading
 * when the list size equals the reported total; onError does nothing.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.json.ZhuanTiList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class ZhuantiCallback implements ResponseCallback {
    final GamecenterActivity activity;
    

    ZhuantiCallback(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public void onError(String s) {
    }

    @Override
    @SuppressWarnings("unchecked")
	public void onSuccess(Object obj) {
        ZhuanTiList list = (ZhuanTiList) obj;
        activity.zhuantiList.addAll(list.getList());
        activity.zhuantiAdapter.notifyDataSetChanged();
        activity.zhuantiListView.setLoadFinished(activity.zhuantiList.size() == list.getTotalCount());
    }
}
