/*
 * Holds one download row's child views. They are looked up once when DownLoadAdapter inflates the
 * row and stored as its tag, so recycled rows skip the lookups.
 */
package com.zenteno.youxihezi.activities.download;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {
    final DownLoadAdapter owner;
    TextView percentText;
    ImageView appIcon;
    TextView nameText;
    TextView totalSizeText;
    TextView downSizeText;
    LinearLayout actionLayout;
    ImageView actionIcon;
    TextView actionText;
    LinearLayout deleteLayout;
    ProgressBar progressBar;
    
    ItemViewHolder(DownLoadAdapter owner) {
        this.owner = owner;
    }

}
