/*
 * Click handler that opens the detail screen for the adapter's second featured game, reading that
 * game and its ID at click time rather than at construction.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

final class GameItemClickListener implements View.OnClickListener {
    final RecommendAdapter item;

    GameItemClickListener(RecommendAdapter recommendadapter) {
        item = recommendadapter;
    }

    public final void onClick(View view)
    {
        item.activity.openGameDetail(item.secondFeaturedGame.getID());
    }
}
