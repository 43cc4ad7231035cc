/*
 * Message 0 starts InstalledGamesReporter on a new thread. Any other code, when
 * AppUtils.selectedIndex is above 0, records an updatable game's name and clears the update
 * notification. If getNetworkType then returns 2, it shows a new notification.
 */
package com.zenteno.youxihezi.services;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;

final class UpdateHandler extends Handler
{
	final AppUpdateServie service;

	UpdateHandler(AppUpdateServie service)
	{
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			new Thread(new InstalledGamesReporter(this)).start();
			break;
		default:
			if (AppUtils.selectedIndex > 0)
			{
				service.updatableNames = new StringBuilder();
				for (Game game : AppUtils.updateGameList)
				{
					if (game.isUpdate())
					{
						service.updatableNames.append(game.getName());
						// The loop stops at the first game whose isUpdate is true, so
						// updatableNames holds at most one name.
						break;
					}
				}
				AppUtils.cancelUpdateNotification(service.context);
				int networkType = AppUtils.getNetworkType(service.context);
				if (networkType == 2)
				{
					AppUtils.showUpdateNotification(AppUtils.selectedIndex,service.updatableNames.toString(), service.context);
				}
			}
			break;
		}
	}
}
