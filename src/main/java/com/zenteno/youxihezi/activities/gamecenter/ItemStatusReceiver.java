/*
 * Updates download buttons when a game's status changes: it matches the broadcast's id against the
 * selected game, updates that screen's button, and then redraws every list.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * application invalidate receiver
 */
final class ItemStatusReceiver extends BroadcastReceiver
{
	final GamecenterActivity activity;

	ItemStatusReceiver(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A broadcast without an id extra ends here, so the 0 default below never stands in for a
		// real id.
		if (intent == null || !intent.hasExtra("id")) return;
		int id = intent.getIntExtra("id", 0);
		if (activity.selectedGame != null && id == activity.selectedGame.getID())
		{
			// Same rule as the row buttons: an entry of type 1 for the product selects and
			// disables the button.
			boolean status = activity.downloadManager.existsByPkgNameAndType(activity.selectedGame.getProductID(), 1);
			activity.downloadButton.setSelected(status);
			// 当前界面下载成功下载按钮变暗（不可点击）
			activity.downloadButton.setEnabled(!status);
		}
		// The lists redraw their rows, and each row's button reads the download state again.
		activity.redrawLists();
	}
}
