/*
 * Opens search when Enter is released in the search box and consumes that event; every other key
 * or action returns false so normal handling goes on.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.KeyEvent;
import android.view.View;

/**
 * 搜索框回车搜索处理
 */
final class SearchKeyListener implements View.OnKeyListener
{
	final GamecenterActivity activity;

	SearchKeyListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only ACTION_UP is matched, so one Enter press opens search once instead of on both down
		// and up.
		if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_ENTER)
		{
			GamecenterActivity.openSearch(activity);
			return true;
		}
		return false;
	}
}
