/*
 * Handles search results for SearchActivity. A what of 3 to 7 dismisses the progress dialog and
 * shows a failure toast. Any other what treats obj as a List<Game> and picks what to show by the
 * number of hits.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;

import java.util.List;

final class SearchResultHandler extends Handler {
	final SearchActivity activity;

	SearchResultHandler(SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
		case 3:
		case 4:
		case 5:
        case 6:
        case 7:
			activity.dismissProgress();
			activity.showToastById(R.string.hqsjsb);
			break;
		default:
			List<Game> games = (List<Game>)message.obj;
			// No hits: a toast is shown, and the loading footer is removed from the result list.
			if(games.size() == 0)
			{
				activity.showToast("很抱歉,搜索不到您要的游戏!!!");
				activity.resultList.removeFooterView(activity.loadingFooter);
			}
			else if(games.size() == 1)
			{
				Game game = games.get(0);
				// In topicMode, the caller gets the name under "game_icon", the icon URL and the id,
				// with result -1 (RESULT_OK). Otherwise a single hit opens its detail page directly.
				if(activity.topicMode)
				{
					Intent intent = new Intent();
					intent.putExtra("game_icon", game.getName());
					intent.putExtra("game_URL", game.getIconUrl());
					intent.putExtra("game_id", game.getID());
					activity.setResult(-1, intent);
					activity.finish();
				} else
				{
					Intent intent = new Intent(activity.mActivity, GameDetailActivity.class);
					intent.putExtra("game_id", game.getID());
					activity.startActivity(intent);
				}
			} else
			{
				// Two or more hits swap the keyword list for the scroll view and refill rankView,
				// cleared first, passing offsetPx for both offset arguments.
				activity.goneView(activity.resultList);
				activity.showView(activity.searchScroll);
				activity.rankView.clearGames();
				activity.rankView.addGames(activity.mActivity, games, activity.downloadManager, activity.offsetPx, activity.offsetPx);
			}
			// Every non-error branch empties the received list and dismisses the progress dialog.
			games.clear();
			activity.dismissProgress();
			break;
		}
	}
}
