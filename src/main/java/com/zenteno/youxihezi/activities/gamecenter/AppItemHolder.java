/*
 * Plain holder for one recommend row's views (icon, picture, name, info, star, description, bottom
 * layout and download button), plus the RecommendAdapter it was created for.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AppItemHolder {
    ImageView iconView;
    ImageView picView;
    TextView nameView;
    TextView infoView;
    ImageView starView;
    TextView descView;
    LinearLayout bottomLayout;
    Button downloadButton;
    final RecommendAdapter item;

    AppItemHolder(RecommendAdapter recommendadapter) {
        item = recommendadapter;
    }
}
