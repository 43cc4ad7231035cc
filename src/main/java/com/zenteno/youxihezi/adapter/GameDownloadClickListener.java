/*
 * Toggles one game's download from the row's download area, and shows a toast instead when no
 * network is connected.
 */
package com.zenteno.youxihezi.adapter;

import android.view.View;
import android.widget.Toast;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.Iterator;

final class GameDownloadClickListener implements View.OnClickListener {
	final GameDownloadAdapter adapter;
	private final Game game;
	
	GameDownloadClickListener(final GameDownloadAdapter adapter, 
			final Game game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(final View v) {
		if(!AppUtils.isNetworkConnected(adapter.context)) {
			Toast.makeText(adapter.context, R.string.notnet, Toast.LENGTH_SHORT).show();
		}else {
			
			// After pausing, the loop starts the first other game in list order that is waiting,
			// not complete and not downloading; the break limits this to one start.
			if(game.isDownload()) {

				GameDownloadManager.getInstance().pauseGame(game, adapter.context);
				// start the next waiting game
				Iterator<Game> it = adapter.games.iterator();

				while (it.hasNext()) {
					Game down = it.next();
					// Matching uses Game.equals, so an equal instance of the paused game is
					// skipped as well.
					if(!down.equals(game)
							&& !down.isComplete()
							&& !down.isDownload()
							&& down.isWait()) {
						GameDownloadManager.getInstance().startDownload(adapter.context, down);
						break;
					}
				}
			}else {
				GameDownloadManager.getInstance().startDownload(adapter.context, game);
			}
		}
	}
}
