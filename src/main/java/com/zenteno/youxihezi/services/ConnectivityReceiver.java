/*
 * Acts on connectivity-change broadcasts for its AppUpdateServie. When Wi-Fi is connected or
 * connecting and CommonUtils.isDateAfterDays(stored app_date, today, 1) holds, it posts message 0
 * to the service's UpdateHandler and stores today's date.
 */
package com.zenteno.youxihezi.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenteno.youxihezi.util.CommonUtils;

final class ConnectivityReceiver extends BroadcastReceiver
{
	final AppUpdateServie service;

	ConnectivityReceiver(AppUpdateServie service)
	{
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo.isConnectedOrConnecting())
			{
				//每天最多触发一次检查升级并上报
				String old = service.prefs.getStringOrEmpty("app_date");				
				if(CommonUtils.isDateAfterDays(old, AppUpdateServie.getToday(), 1)){
					service.handler.sendEmptyMessage(0);
					// Later broadcasts compare against today's date rather than the earlier stored
					// one.
					service.prefs.putString("app_date", AppUpdateServie.getToday());	
				}
			}
		}
	}
}
