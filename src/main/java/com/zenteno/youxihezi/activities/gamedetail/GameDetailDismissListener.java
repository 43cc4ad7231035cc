/*
 * When the dialog it listens to closes, asks GameDetailActivity's info fragment to reload its
 * comments.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.content.DialogInterface;

final class GameDetailDismissListener implements DialogInterface.OnDismissListener {
	final GameDetailActivity activity;
	GameDetailDismissListener(GameDetailActivity a){
		activity = a;
	}
	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.infoFragment.reloadComments();
	}
}
