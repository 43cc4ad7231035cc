/*
 * Appends one page of prizes to the list screen and tells the list whether more remain; an error
 * only shows its message.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.model.Prize;
import com.zenteno.youxihezi.model.json.PrizeList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

// 加载奖品列表响应回调接口
final class PrizeListCallback implements ResponseCallback {

    final PrizeListActivity activity;

    PrizeListCallback(PrizeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        PrizeList prizeList = (PrizeList) response;
        List<Prize> prizes = prizeList.getList();
        if (prizes != null && !prizes.isEmpty()) {
            this.activity.prizes.addAll(prizes);
            this.activity.adapter.notifyDataSetChanged();
        }
        // Loading is finished when the loaded count equals the server total, for example pages of
        // 10, 10 and 5 against a total of 25. An empty page still runs this check.
        this.activity.listView.setLoadFinished(this.activity.prizes.size() == prizeList
                .getTotalCount());
    }

    @Override
    public final void onError(String message) {
        this.activity.showMessage(message);
    }
}
