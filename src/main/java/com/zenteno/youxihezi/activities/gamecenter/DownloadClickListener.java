/*
 * Opens the download center screen on tap, through startActivityForResult with request code 1, so
 * its result comes back tagged with that code.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.download.DownLoadActivity;

/**
 * 下载中心点击事件
 */
final class DownloadClickListener implements View.OnClickListener
{
	final GamecenterActivity activity;

	DownloadClickListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, DownLoadActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
