/*
 * Applies background results to the game detail screen by message code. Codes 3 to 7 report
 * failure in sayText, 108 installs the fetched Game and its summary, 128 appends related articles
 * and 129 related games; any other code is ignored.
 */
package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

final class GamedetailsHandler extends Handler {
	final GamedetailssActivity activity;

	GamedetailsHandler(GamedetailssActivity gamedetailssActivity) {
		this.activity = gamedetailssActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			activity.sayText.setText("获取数据失败");
			break;
		case 108:
			activity.ableView(activity.scanMoreLayout);
			activity.ableView(activity.scanMoreButton);
			Game game = (Game) msg.obj;
			activity.game = game;
			activity.expandedSummary = AppUtils.stripHtml(game.getDescription());
			// When openGameDetailsByid is set, the screen is filled from this game and a delayed
			// refresh follows.
			if (activity.openGameDetailsByid) {
				activity.fillGameInfo();
				activity.postDelayedRefresh();
			}
			// preferredHeight is compared with the summary's character count; e.g. with 100 and a
			// 150-character summary, the first 100 characters plus "..." show with the scan-more
			// button, while an 80-character summary shows in full and marks the expanded state.
			if (activity.expandedSummary.length() > activity.preferredHeight) {
				activity.collapsedSummary = activity.expandedSummary.subSequence(0,
						activity.preferredHeight) + "...";
				activity.sayText.setText(activity.collapsedSummary);
				activity.showView(activity.scanMoreButton);
			} else {
				activity.isExpandState = true;
				activity.sayText.setText(activity.expandedSummary);
				activity.goneView(activity.scanMoreButton);
			}
			activity.ableView(activity.shareButton);
			activity.showView(activity.shareButton);
			// The data-package button and tips appear only for a non-null, non-empty data packet
			// URL.
			if (activity.game.getDataPacketUrl() != null
					&& !"".equals(activity.game.getDataPacketUrl())) {
				activity.showView(activity.downloadButton);
				activity.showView(activity.tipsText);
			}
			break;
		case 128:
			List<Wenzhang> relatives = (List<Wenzhang>) msg.obj;
			// An empty list hides the related-articles section instead of appending nothing.
			if (relatives.size() > 0) {
				activity.articles.addAll(relatives);
			} else {
				activity.hideRelativeArticles();
			}
			break;
		case 129:
			List<Game> relatived = (List<Game>) msg.obj;
			if (relatived.size() > 0) {
				activity.relatedGames.addAll(relatived);
				activity.relatedGamesAdapter.notifyDataSetChanged();
				activity.showView(activity.aboutLayout);
			} else {
				activity.hideRelatedGames();
			}
			break;
		default:
			break;
		}
	}
}
