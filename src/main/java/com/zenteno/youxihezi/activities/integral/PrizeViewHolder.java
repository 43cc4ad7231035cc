/*
 * Caches the child views of one prize row so that PrizeAdapter looks them up once per inflated row
 * instead of on every bind.
 */
package com.zenteno.youxihezi.activities.integral;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PrizeViewHolder {
    ImageView logo; // 图标
    TextView title; // 标题
    TextView jifen; // 需要积分
    TextView number; // 数量
    TextView date; // 时间
    Button exchangeButton; // 兑奖按钮
    
    final PrizeAdapter adapter;
    
    PrizeViewHolder(PrizeAdapter adapter) {
        this.adapter = adapter;
    }
}
