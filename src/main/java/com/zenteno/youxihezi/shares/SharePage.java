/*
 * Activity with no view of its own: it reads the serializable "game" extra, passes it to the
 * inherited shareGame, and calls finish whether or not the extra was present.
 */
package com.zenteno.youxihezi.shares;

import android.os.Bundle;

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
			shareGame(game);
		}
		finish();
	}
}
