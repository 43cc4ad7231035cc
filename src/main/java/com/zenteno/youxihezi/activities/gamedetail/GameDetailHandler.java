/*
 * Handler for GameDetailActivity that receives loaded data by message code. A loaded game hides
 * the loading view, checks the radio button whose id is in the activity's action field and shows
 * the details, while a loaded game list is stored on the activity.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.os.Handler;
import android.os.Message;
import android.widget.RadioButton;

import com.zenteno.youxihezi.model.Game;

import java.util.ArrayList;
import java.util.List;

final class GameDetailHandler extends Handler {
	final GameDetailActivity activity;
	GameDetailHandler(GameDetailActivity a){
		super();
		activity = a;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// game details loaded
		case 108:
			activity.hideLoading();
			activity.game = (Game) msg.obj;
			// A null game leaves the loading view hidden and shows no details.
			if (activity.game != null) {
				
				((RadioButton) (activity.findViewById(activity.action))).setChecked(true);
				GameDetailActivity.showGameDetail(activity);
			}
			break;
		// game list loaded
		case 129:
			List<Game> games = (List<Game>)msg.obj;
			if (games != null) {
				// The list is copied, so later changes to the sender's list don't reach the
				// activity; a null list keeps the previous games.
				activity.games = new ArrayList<Game>(games);
			}
			break;
		default:
			break;
		}
	}
}
