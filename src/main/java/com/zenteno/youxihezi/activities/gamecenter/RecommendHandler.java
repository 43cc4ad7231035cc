/*
 * Receives the recommend request's result (what 132) on the dialog's handler, stores all games,
 * loads the first page as checked and shows the dialog.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.model.Game;

import java.util.List;

final class RecommendHandler extends Handler {
    final RecommendDialog dialog;

	RecommendHandler(RecommendDialog recommenddialog) {
		dialog = recommenddialog;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 132:
            @SuppressWarnings("unchecked")
			List<Game> games = (List<Game>) msg.obj;
			dialog.allGames.addAll(games);
			// subList is a view into allGames, and the pre-increment leaves pageIndex at 1, so
			// Next starts at game 6. Math.min stops a list shorter than six from running past its
			// end.
			dialog.pageCount = dialog.allGames.size() / 6;
			List<Game> shown = dialog.allGames.subList(dialog.pageIndex * 6,
					Math.min(++dialog.pageIndex * 6, dialog.allGames.size()));
            for (int i = 0; i < shown.size(); i++) {
                shown.get(i).setChecked(true);
            }
			dialog.shownGames.addAll(shown);
			dialog.adapter.notifyDataSetChanged();
			dialog.show();
			break;
		}
	}
}
