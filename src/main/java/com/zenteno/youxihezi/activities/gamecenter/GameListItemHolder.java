/*
 * View cache for one GameListAdapter row, filled when the row is inflated and read back from the
 * row's tag when the row is reused.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class GameListItemHolder {
    final GameListAdapter adapter;
    
    ImageView icon;
    TextView nameView;
    ImageView starView;
    TextView infoView;
    TextView descView;
    Button downloadButton;

    GameListItemHolder(GameListAdapter gamelistadapter) {
        adapter = gamelistadapter;
    }
}
