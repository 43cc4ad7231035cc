/*
 * Holds the widgets of one task row together with the adapter that created it, so a row's views
 * are looked up once and reused.
 */
package com.zenteno.youxihezi.activities.integral;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class IntegralItemViewHolder {

    ImageView icon;
    TextView title;
    TextView date;
    TextView description;
    TextView status;
    Button actionButton;
    final TaskAdapter adapter;

    IntegralItemViewHolder(TaskAdapter taskAdapter) {
        adapter = taskAdapter;
    }
}
