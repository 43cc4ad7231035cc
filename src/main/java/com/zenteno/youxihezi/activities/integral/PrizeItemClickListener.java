/*
 * A tap anywhere on a prize row opens PrizeActivity for that prize, with param_id and request code
 * 123, exactly as the exchange button does, so both paths come back alike.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.model.Prize;

// 奖品item点击事件监听器
final class PrizeItemClickListener implements View.OnClickListener {

    private final Prize prize;
    
    final PrizeAdapter adapter;

    PrizeItemClickListener (PrizeAdapter adapter, Prize prize) {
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
