/*
 * On each broadcast it receives, clears the stored ison flag and then starts AppUpdateServie,
 * whose onStartCommand registers the connectivity receiver that drives the daily game check.
 */
package com.zenteno.youxihezi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenteno.youxihezi.services.AppUpdateServie;
import com.zenteno.youxihezi.util.AppPrefs;

public class BootBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		final AppPrefs prfs = new AppPrefs(context);
		prfs.clearFlag("ison");
		final Intent sintent = new Intent(context, AppUpdateServie.class);
		context.startService(sintent);
	}

}
