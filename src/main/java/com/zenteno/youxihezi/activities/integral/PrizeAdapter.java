/*
 * Binds a list of prizes to rows of the prize list screen, reusing row views through a
 * PrizeViewHolder stored as the view tag. Each row shows the image, name, cost, used and total
 * counts and validity dates, with parts of the text colored. Each row also has a button whose
 * state comes from the prize's status, end date and counts. Both the enabled button and the whole
 * row open PrizeActivity for that prize, through separate click listeners.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Prize;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;

import java.util.List;

/**
 * 奖品列表适配器
 * 
 */
public final class PrizeAdapter extends BaseAdapter {

    // 显示的数据
    private List<Prize> prizes;

    // 主页面
    PrizeListActivity activity;

    private LoginInfo loginInfo;

    private int imageWidth; // item显示图片的宽度
    private int imageHeight; // item显示图片的高度
    
    private Resources resources;

    /**
     * Holds the caller's list by reference, so items added to that list appear after
     * notifyDataSetChanged.
     */
    public PrizeAdapter(PrizeListActivity activity, List<Prize> data, int imageWidth, int imageHeight) {
        this.activity = activity;
        this.prizes = data;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.resources = this.activity.getResources();
        this.loginInfo = LoginStore.getLoginInfo(this.activity);
    }

    @Override
    public final int getCount() {
        return prizes.size();
    }

    @Override
    public final Object getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        PrizeViewHolder holder;
        // Only a new row is inflated and has its child views looked up; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_prize, null);
            holder = new PrizeViewHolder(this);
            holder.logo = (ImageView) convertView.findViewById(R.id.prize_logo);
            holder.title = (TextView) convertView.findViewById(R.id.prize_title);
            holder.jifen = (TextView) convertView.findViewById(R.id.prize_jifen);
            holder.number = (TextView) convertView.findViewById(R.id.prize_number);
            holder.date = (TextView) convertView.findViewById(R.id.prize_date);
            holder.exchangeButton = (Button) convertView.findViewById(R.id.prize_exchange);

            convertView.setTag(holder);
        } else {
            holder = (PrizeViewHolder) convertView.getTag();
        }

        Prize prize = prizes.get(position);
        
        // Every field is set again on each call, because a recycled row still shows the previous
        // prize.
        activity.loadImage(prize.getImageUrl(), holder.logo,
                imageWidth, imageHeight, null);

        holder.title.setText(prize.getName());
        
        int red = resources.getColor(R.color.red);
        int black = resources.getColor(R.color.trueblack);
        
        // The cost is shown as its absolute value, and the text from just after the first
        // full-width colon to the end is colored red.
        String jifenStr = resources.getString(R.string.exchange_jifen, Math.abs(prize.getJifen()));
        CharSequence jifenSpan = CommonUtils.createColoredSpan(jifenStr, jifenStr.indexOf("：") + 1, jifenStr.length(), red);
        holder.jifen.setText(jifenSpan);

        String numberStr = resources.getString(R.string.exchange_number, prize.getUseCount(), prize.getCount());
        // Colors just the use count after the first colon, then everything after the last colon.
        // For example, a use count of 12 gives e1 = s1 + 2. With no '：' in the string, indexOf
        // gives -1 and s1 becomes 0.
        int s1 = numberStr.indexOf("：") + 1;
        int e1 = s1 + String.valueOf(prize.getUseCount()).length();
        int s2 = numberStr.lastIndexOf("：") + 1;
        int e2 = numberStr.length();
        CharSequence numberSpan = PrizeListActivity.buildSpan(numberStr, s1, e1, s2, e2, red, black);
        holder.number.setText(numberSpan);
        
        int blue = resources.getColor(R.color.blue);
        String expireDate = resources.getString(R.string.exchange_date,
                AppUtils.formatDotDate(prize.getStartDate()), AppUtils.formatDotDate(prize.getEndDate()));
        CharSequence dateSpan = CommonUtils.createColoredSpan(expireDate, expireDate.indexOf("：") + 1, expireDate.length(), blue);
        holder.date.setText(dateSpan);

        // The finished state wins over every other: status 2, an end date already past, or a use
        // count equal to the total each disable the button.
        if (prize.getStatus() == 2 || AppUtils.isBeforeNow(prize.getEndDate())
                || prize.getUseCount() == prize.getCount()) {
            holder.exchangeButton.setText("已完结");
            holder.exchangeButton.setEnabled(false);
            holder.exchangeButton.setTextColor(resources.getColor(R.color.task_over));
            holder.exchangeButton.setBackgroundColor(resources.getColor(R.color.bg_task_over));
        } else {
            // Status 0 shows not started; any other status left after the finished check enables
            // exchange.
            if (prize.getStatus() == 0) {
                holder.exchangeButton.setText("未开始");
                holder.exchangeButton.setEnabled(false);
                holder.exchangeButton.setTextColor(resources.getColor(R.color.task_unstart));
                holder.exchangeButton.setBackgroundColor(resources.getColor(R.color.bg_task_unstart));
            } else {
                holder.exchangeButton.setText("兑奖");
                holder.exchangeButton.setEnabled(true);
                holder.exchangeButton.setTextColor(resources.getColor(R.color.white));
                holder.exchangeButton.setBackgroundResource(R.drawable.bg_selector_red_button);
                // A new listener is created on each bind so it holds this row's current prize.
                holder.exchangeButton.setOnClickListener(new PrizeExchangeClickListener(this, prize));
            }
        }

        convertView.setOnClickListener(new PrizeItemClickListener(this, prize));

        return convertView;
    }
}
