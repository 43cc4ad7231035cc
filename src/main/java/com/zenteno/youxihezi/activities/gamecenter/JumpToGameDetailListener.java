/*
 * Opens the detail screen for activity.bigIconGame, the first game of the top list that
 * GameListHandler stores, when the bound view is tapped.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

final class JumpToGameDetailListener implements View.OnClickListener
{
    final GamecenterActivity activity;

    JumpToGameDetailListener(GamecenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openGameDetail(activity.bigIconGame.getID());
    }
}
