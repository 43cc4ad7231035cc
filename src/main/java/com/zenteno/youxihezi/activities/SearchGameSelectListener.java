/*
 * Reacts to a game picked from the search results. In topicMode it returns the game's name under
 * "game_icon", its icon URL and its id with result -1, then closes; otherwise it opens the game's
 * detail page.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.views.GameListener;

final class SearchGameSelectListener implements GameListener {
    final SearchActivity activity;

    SearchGameSelectListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public final void onGameSelected(Game game) {
        if (activity.topicMode) {
            Intent intent = new Intent();
            intent.putExtra("game_icon", game.getName());
            intent.putExtra("game_URL", game.getIconUrl());
            intent.putExtra("game_id", game.getID());
            activity.setResult(-1, intent);
            activity.finish();
        } else {
            Intent intent1 = new Intent(activity.mActivity, GameDetailActivity.class);
            intent1.putExtra("game_id", game.getID());
            // The detail page is started for a result with request code 3, and its "which" extra
            // is also 3.
            intent1.putExtra("which", 3);
            activity.startActivityForResult(intent1, 3);
        }
    }
}
