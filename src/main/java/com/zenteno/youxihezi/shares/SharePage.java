package com.zenteno.youxihezi.shares;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.Game;

/**
 * 功能：分享
 *
 */
public class SharePage extends BaseActivity {

	/** Shares the game in extra "game" (its page and the start of its description), then closes. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Game game = (Game) getIntent().getSerializableExtra("game");
		if (game != null) {
			String description = game.getDescription();
			if (!TextUtils.isEmpty(description) && description.length() > 50) {
				description = description.substring(0, 50);
			}
			share("http://www.gamebox.example/game/" + game.getID() + ".html", description);
		}
		finish();
	}
}
