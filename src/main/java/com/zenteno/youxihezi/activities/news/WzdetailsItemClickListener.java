/*
 * Opens the detail page of a game picked from the related-games list in WzdetailsActivity.
 */
package com.zenteno.youxihezi.activities.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;

final class WzdetailsItemClickListener implements AdapterView.OnItemClickListener {

	final WzdetailsActivity activity;
    WzdetailsItemClickListener(WzdetailsActivity activity){
    	this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity.context, GameDetailActivity.class);
		// The position indexes the adapter's data, so the game is read there and not from the
		// clicked view.
		Game game = activity.relatedGamesAdapter.getGame(position);
	    intent.putExtra("game_id", game.getID());
		intent.putExtra("which", 1);
		// Request code 1 tags the result that comes back to WzdetailsActivity when the detail page
		// closes.
		activity.startActivityForResult(intent, 1);
	}

}
