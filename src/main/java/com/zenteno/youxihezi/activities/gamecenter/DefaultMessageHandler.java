/*
 * Reacts to messages posted back by requests: the codes 3 through 7 are dropped without action,
 * and every other code starts a new InstalledAppScanner on the activity's context.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.download.InstalledAppScanner;

/**
 * 默认消息处理器
 */
final class DefaultMessageHandler extends Handler
{
	final GamecenterActivity activity;

	DefaultMessageHandler(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// The five error codes fall through to one early return, so a new scanner is created and
		// started for each message that is not one of them.
		switch (msg.what)
		{
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// data error
				return;
			default:
				new InstalledAppScanner(activity.context).start();
		}
	}
}
