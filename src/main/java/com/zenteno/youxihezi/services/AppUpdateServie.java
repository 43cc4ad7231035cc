/*
 * Service hub for a once-a-day installed-games check. The constructor wires a shared UpdateHandler
 * and ConnectivityReceiver to this instance, onCreate seeds the stored app_date, and
 * onStartCommand registers the receiver for connectivity changes. From then on
 * ConnectivityReceiver posts to the handler, which starts InstalledGamesReporter. Those classes
 * read and write the package-visible context, prefs, handler and updatableNames fields directly.
 */
package com.zenteno.youxihezi.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenteno.youxihezi.util.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class AppUpdateServie extends Service
{
	/**
	 * Returns the current date as year/month/day in the default time zone. This is the only form
	 * ever written to app_date, so every stored and compared date shares one format.
	 */
	@SuppressLint("SimpleDateFormat")
	static String getToday(){
		final String dateFormat = "yyyy/MM/dd";
		
		final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
		final Date date = new Date(System.currentTimeMillis());
		
		return simpleDateFormat.format(date);		 
	}
	
	private BroadcastReceiver connectivityReceiver;
	private long updateInterval = 1000 * 60 * 60 * 24 * 7;
	Timer timer;
	Handler handler;
	Context context;
	StringBuilder updatableNames;
	AppPrefs prefs;

	public AppUpdateServie()
	{
		timer = new Timer();
		handler = new UpdateHandler(this);
		connectivityReceiver = new ConnectivityReceiver(this);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		this.context = this;
		this.prefs = new AppPrefs(context);
		String appDate = prefs.getStringOrEmpty("app_date");
		if(TextUtils.isEmpty(appDate)){
			prefs.putString("app_date", getToday());
		}
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		return START_STICKY;
	}
}
