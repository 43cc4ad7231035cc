/*
 * Handles a HotspotList response: each game's download URL is swapped for a statistics URL, then
 * the games are appended to the bibei or jinping list chosen by radioId, and that list's adapter
 * and loading state are updated.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.json.HotspotList;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

/**
 * 最受欢迎游戏查询回调
 */
final class HotspotListCallback implements ResponseCallback {
    final GamecenterActivity activity;

    /**
     * The radio button the request was made for; only radio1 and radio2 have a target list, so any
     * other id drops the result.
     */
    private final int radioId;

    HotspotListCallback(GamecenterActivity activity, int radioId) {
        this.activity = activity;
        this.radioId = radioId;
    }

    @Override
    public final void onSuccess(Object result) {
        HotspotList json = (HotspotList) result;
        List<Game> hotspotGames = json.getApps();
        for (Game g : hotspotGames) {
            // 点击统计
            g.setSourceDownLoadUrl(g.getDownloadUrl());
            g.setDownloadUrl(AppUtils.getStatUrl(g.getID(), g.getDownloadUrl(),
                    activity.context));
        }
        if (radioId == R.id.radio1) {
            activity.bibeiGames.addAll(hotspotGames);
            activity.featureAdapter.notifyDataSetChanged();
            activity.featureBibeiList.setLoadFinished(true);
        } else if (radioId == R.id.radio2) {
            activity.jinpingGames.addAll(hotspotGames);
            activity.jinpingAdapter.notifyDataSetChanged();
            activity.featureJinpingList.setLoadFinished(true);
        }
        // Clearing empties only the response's own list; the target list keeps the games because
        // addAll copied their references.
        hotspotGames.clear();
    }

    @Override
    public final void onError(String message) {
        activity.showMessage(message);
    }
}
