/*
 * Opens PrizeActivity for the row's prize, passing its id as param_id and starting it for a result
 * with request code 123, the same code a tap on the whole row uses.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.model.Prize;

// 兑换按钮点击监听器
final class PrizeExchangeClickListener implements View.OnClickListener {

    private final Prize prize;
    
    final PrizeAdapter adapter;

    PrizeExchangeClickListener (PrizeAdapter adapter, Prize prize) {
        this.adapter = adapter;
        this.prize = prize;
    }

    @Override
    public final void onClick(View v) {
        
        Intent intent = new Intent(this.adapter.activity, PrizeActivity.class);
        intent.putExtra("param_id", this.prize.getID());
        this.adapter.activity.startActivityForResult(intent, 123);
    }
}
