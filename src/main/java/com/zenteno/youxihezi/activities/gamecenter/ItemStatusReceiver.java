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
		if (intent == null || !intent.hasExtra("id")) return;
		int id = intent.getIntExtra("id", 0);
		if (activity.selectedGame != null && id == activity.selectedGame.getID())
		{
			boolean status = activity.downloadManager.isDownloaded(activity.selectedGame.getProductID(), 1);
			activity.downloadButton.setSelected(status);
			// 当前界面下载成功下载按钮变暗（不可点击）
			activity.downloadButton.setEnabled(!status);
		}
		activity.rankTotalView.updateStatus(activity.downloadManager);
		activity.recommendView.updateStatus(id, activity.downloadManager);
		activity.onlineRankView.updateStatus(activity.downloadManager);
		activity.onlineNewView.updateStatus(activity.downloadManager);
		activity.singleRankView.updateStatus(activity.downloadManager);
		activity.singleNewView.updateStatus(activity.downloadManager);
	}
}
