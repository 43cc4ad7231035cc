/*
 * View cache for one cell of the recommend grid, filled at inflation and fetched from the cell's
 * tag when RecommendGridAdapter reuses it.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder {
    ImageView icon;
    TextView nameView;
    TextView infoView;
    ImageView starView;
    CheckBox checkBox;
    final RecommendGridAdapter adapter;

    GridItemHolder(RecommendGridAdapter recommendgridadapter) {
        adapter = recommendgridadapter;
    }
}
