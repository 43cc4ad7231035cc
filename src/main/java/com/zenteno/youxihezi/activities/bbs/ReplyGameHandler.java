package com.zenteno.youxihezi.activities.bbs;

import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.CommonUtils;

/**
 * Receives the loaded game for the reply screen. Only message 130 fills the game header, with the
 * icon sized by medalSize.
 */
final class ReplyGameHandler extends Handler {

	final ReplyListActivity activity;

	ReplyGameHandler(ReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message (3 is a failed request, its obj the context) carries no game.
		if (msg.what != 130) {
			return;
		}
		// The game is stored and its strings are built before the switch. getVersion() must
		// therefore be non-null.
		activity.game = (Game) msg.obj;

		String gameLogo = activity.game.getIconUrl();
		String gamePicKey = "small" + "_" + activity.game.getID() + "_"
				+ activity.game.getVersion().replaceAll("\\.", "_") + "_"
				+ activity.game.getNamePinYin();
		// The star rating maps to a drawable by name, so star 3 resolves to "s3".
		String starStr = "s" + activity.game.getStar();
		int starResId = CommonUtils.getDrawableId(activity.context, starStr);
		String gameVersionStr = activity.getString(R.string.game_verion_size,
				activity.game.getVersion(), activity.game.getFileSize());

		switch (msg.what) {
		case 130:// 查看游戏信息
			activity.showView(activity.topicGameLayout);
			activity.displayPicture(
					activity.topicGamePic, gameLogo,
					activity.medalSize, activity.medalSize);
			activity.topicGameName
					.setText(activity.game.getName());
			activity.topicGameStar.setImageResource(starResId);
			activity.topicGameVersion.setText(gameVersionStr);
			activity.bindDownloadButton(activity.game.getProductID(),
					activity.topicGameDownload);
			break;
		}
	}
}
