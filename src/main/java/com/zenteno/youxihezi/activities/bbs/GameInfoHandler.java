package com.zenteno.youxihezi.activities.bbs;

import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.CommonUtils;

/**
 * Receives the loaded game for the topic list. Only message 131 fills the game header.
 */
final class GameInfoHandler extends Handler {

	final TopicListActivity activity;

	GameInfoHandler(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message (3 is a failed request, its obj the context) carries no game.
		if (msg.what != 131) {
			return;
		}
		// The game is stored and its strings are built before the switch. getVersion() must
		// therefore be non-null.
		activity.game = (Game) msg.obj;

		String gameLogo = activity.game.getIconUrl();
		String gamePicKey = "small" + "_" + activity.game.getID() + "_"
				+ activity.game.getVersion().replaceAll("\\.", "_") + "_"
				+ activity.game.getNamePinYin();
		// The star rating maps to a drawable by name, so star 4 resolves to "s4".
		String starStr = "s" + activity.game.getStar();
		int starResId = CommonUtils.getDrawableId(activity.context, starStr);
		String gameVersionStr = activity.getString(R.string.game_verion_size,
				activity.game.getVersion(), activity.game.getFileSize());

		switch (msg.what) {
		case 131:// 查看游戏信息
			activity.showView(activity.gameLayout);
			activity.displayPicture(activity.gamePicView, gameLogo,
					activity.thumbSize, activity.thumbSize);
			activity.gameNameView.setText(activity.game.getName());
			activity.gameStarView.setImageResource(starResId);
			activity.gameVersionView.setText(gameVersionStr);
			activity.bindDownloadButton(activity.game.getProductID(), activity.downloadButton);
			break;
		}
	}
}
