/*
 * Opens the scanner screen when the bound view is tapped, building an explicit Intent from the
 * activity's stored context and starting it from the activity itself.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.decode.CaptureActivity;

/**
 * 二维码扫描点击事件
 */
final class CaptureClickListener implements View.OnClickListener
{
	final GamecenterActivity activity;

	CaptureClickListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity.context, CaptureActivity.class);
		activity.startActivity(intent);
	}
}
