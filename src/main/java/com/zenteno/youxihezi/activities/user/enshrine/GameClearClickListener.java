/*
 * Handles the clear-all button on the game tab by showing a confirmation dialog. Only confirming
 * it leads to GameClearConfirmListener, which sends the removal.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.view.View;

import com.zenteno.youxihezi.activities.user.ExitDialog;

final class GameClearClickListener implements View.OnClickListener {
	final GameFragment fragment;

	GameClearClickListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		new ExitDialog(fragment.activity).setTitle("是否取消全部？")
				.setConfirmListener(new GameClearConfirmListener(this)).show();
	}
}
