/*
 * Binds point-earning tasks to list rows, reusing row views through an IntegralItemViewHolder kept
 * as the view tag. Each row shows the image, name, signed points reward, validity dates and used
 * and total counts, with parts of the text colored. The action button state is chosen in order:
 * finished, not started, already completed by this user, or joinable. Only the joinable state gets
 * a TaskClickListener, and every row also gets an IntegralTaskClickListener for taps on the row
 * itself.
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
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.MakeJiFen;
import com.zenteno.youxihezi.model.MakeJifenUser;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

/**
 * 任务列表适配器
 */
public final class TaskAdapter extends BaseAdapter {

    // 显示的数据
    private List<MakeJiFen> tasks;

    // 主页面
    BaseActivity activity;

    private Resources resources;

    private int imageWidth; // item显示图片的宽度
    private int imageHeight; // item显示图片的高度

    /**
     * Keeps the caller's list by reference, so changes to it show after notifyDataSetChanged.
     */
    public TaskAdapter(BaseActivity activity, List<MakeJiFen> data, int imageWidth,
            int imageHeight) {
        this.activity = activity;
        this.tasks = data;
        this.resources = activity.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public final int getCount() {
        return tasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        IntegralItemViewHolder holder;
        // A new row inflates the layout and stores its holder as the tag; a recycled row takes the
        // holder back, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new IntegralItemViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_integral, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.integral_logo);
            holder.title = (TextView) convertView.findViewById(R.id.integral_title);
            // The holder's description field shows the date range and its date field shows the
            // counts, matching how they are filled further down.
            holder.description = (TextView) convertView.findViewById(R.id.integral_date);
            holder.date = (TextView) convertView.findViewById(R.id.integral_number);
            holder.actionButton = (Button) convertView.findViewById(R.id.integral_take);
            holder.status = (TextView) convertView.findViewById(R.id.integral_add);

            convertView.setTag(holder);
        } else {
            holder = (IntegralItemViewHolder) convertView.getTag();
        }

        MakeJiFen task = tasks.get(position);
        
        activity.loadImage(task.getImageUrl(), holder.icon, imageWidth,
                imageHeight, null);

        holder.title.setText(task.getName());
        
        int red = resources.getColor(R.color.red);
        
        String statusString;
        // Sign formatting: 0 is passed as the number 0, a positive 5 becomes "+5", and a negative
        // -5 becomes "-5" by string concatenation.
        if (task.getJifen() == 0) {
            statusString = activity.getString(R.string.integral_add, task.getJifen());
        } else if (task.getJifen() > 0) {
            statusString = activity.getString(R.string.integral_add, "+" + task.getJifen());
        } else {
            statusString = activity.getString(R.string.integral_add, "" + task.getJifen());
        }
        // Colors from just after the first full-width colon to the end; with no colon, indexOf
        // gives -1 and the whole string is colored.
        CharSequence statusSpan = CommonUtils.createColoredSpan(statusString, statusString.indexOf("：") + 1, statusString.length(), red);
        holder.status.setText(statusSpan);
        
        String dateString = activity.getString(R.string.integral_date,
                AppUtils.formatDotDate(task.getStartDate()), AppUtils.formatDotDate(task.getEndDate()));
        int blue = resources.getColor(R.color.blue);
        CharSequence dateSpan = CommonUtils.createColoredSpan(dateString, dateString.indexOf("：") + 1, dateString.length(), blue);
        holder.description.setText(dateSpan);

        String numberString = activity.getString(R.string.integral_event_number, task.getUseCount(), task.getCount());
        // The first span covers only the use-count digits after the first colon; for example, a
        // use count of 7 gives end1 = start1 + 1. The second span runs from the last colon to the
        // end.
        int start1 = numberString.indexOf("：") + 1;
        int end1 = start1 + String.valueOf(task.getUseCount()).length();
        int start2 = numberString.lastIndexOf("：") + 1;
        int end2 = numberString.length();
        int black = resources.getColor(R.color.trueblack);
        CharSequence numberSpan = BaseActivity.buildSpan(numberString, start1, end1, start2, end2, red, black);
        holder.date.setText(numberSpan);

        // Checked first so an ended task is never shown as joinable: status 2, an end date already
        // passed, or a use count equal to the total.
        if (task.getStatus() == 2 || AppUtils.isBeforeNow(task.getEndDate())
                || task.getUseCount() == task.getCount()) {
            holder.actionButton.setText("已完结");
            holder.actionButton.setEnabled(false);
            holder.actionButton.setTextColor(resources.getColor(R.color.task_over));
            holder.actionButton.setBackgroundColor(resources.getColor(R.color.bg_task_over));
        } else {
            if (task.getStatus() == 0) {
                holder.actionButton.setText("未开始");
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(resources.getColor(R.color.task_unstart));
                holder.actionButton.setBackgroundColor(resources.getColor(R.color.bg_task_unstart));
            } else {
                MakeJifenUser haveUser = task.getHaveUser();
                // Step 3 on the user's own record shows the task as done; a null record falls
                // through to the joinable state.
                if (haveUser != null && haveUser.getStep() == 3) {
                    holder.actionButton.setText("已完成");
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setTextColor(resources.getColor(R.color.task_over));
                    holder.actionButton.setBackgroundColor(resources.getColor(R.color.bg_task_over));
                } else {
                    holder.actionButton.setText("参加");
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setTextColor(resources.getColor(R.color.white));
                    holder.actionButton.setBackgroundResource(R.drawable.bg_selector_red_button);
                    // The listener is rebuilt on each bind so it carries the current row's task.
                    holder.actionButton.setOnClickListener(new TaskClickListener(this, task));
                }
            }
        }

        convertView.setOnClickListener(new IntegralTaskClickListener(this, task));

        return convertView;
    }
}
