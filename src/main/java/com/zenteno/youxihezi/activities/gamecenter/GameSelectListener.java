/*
 * Item-select callback that casts the selected object to Game and opens that game's detail screen
 * by its ID; any other object type throws ClassCastException.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.views.ItemSelectCallback;

final class GameSelectListener implements ItemSelectCallback {
    final GamecenterActivity activity;

    GameSelectListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onItemSelected(Object obj) {
        Game rt = (Game) obj;
        activity.openGameDetail(rt.getID());
    }
}
