/*
 * Background job started by UpdateHandler on message 0, doing work only when
 * AppUtils.getNetworkType returns 2. It keeps the installed packages whose names appear in the
 * JSON array in the internal file allgames and stores them as Game objects in
 * AppUtils.updateGameList. If any matched, it starts an UpdateTask with code 118 carrying their
 * names and versions. That task is handed the service's UpdateHandler, the same handler that
 * started this job.
 */
package com.zenteno.youxihezi.services;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

final class InstalledGamesReporter implements Runnable
{

	final UpdateHandler handler;

	InstalledGamesReporter(UpdateHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		int networkType = AppUtils.getNetworkType(handler.service.context);
		if (networkType == 2)
		{
			// Reset before each scan. UpdateHandler's non-zero branch does nothing while
			// selectedIndex stays 0.
			AppUtils.selectedIndex = 0;
			StringBuilder productIds = new StringBuilder();
			StringBuilder versions = new StringBuilder();
			PackageManager packageManager = handler.service.getPackageManager();
			List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
			String result = "";
			Map<String, String> appMap = new HashMap<String, String>();
			result = AppUtils.readInternalFileOrDefault(handler.service.context, "allgames");
			try
			{
				JSONArray allGames = new JSONArray(result);
				for (int i = 0; i < allGames.length(); i++)
				{
					appMap.put(allGames.get(i).toString(), "");
				}
			}
			catch (JSONException e)
			{
				// On bad JSON, the names parsed before the error stay in appMap. If there are
				// none, no package matches and nothing is sent.
				e.printStackTrace();
			}

			// Cleared first so the list holds only this scan's matches.
			AppUtils.updateGameList.clear();
			for (PackageInfo packageInfo : packageInfos)
			{
				Game game = new Game();
				if (appMap.containsKey(packageInfo.packageName))
				{
					game.setLabel(packageInfo.applicationInfo.loadLabel(packageManager).toString());
					game.setProductID(packageInfo.packageName);
					game.setVersion(packageInfo.versionName);
					game.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
					AppUtils.updateGameList.add(game);
					productIds.append(packageInfo.packageName).append(",");
					versions.append(packageInfo.versionName).append(",");
				}
			}

			String sIds = productIds.toString();
			// True only if at least one package matched. Example: matches a with version 1.0 and b
			// with 2.1 give "a,b," and "1.0,2.1,", which are cut at the last comma to "a,b" and
			// "1.0,2.1".
			if (sIds.endsWith(","))
			{
				String sIds2 = sIds.substring(0, sIds.lastIndexOf(","));
				String sVers = versions.toString();
				sVers = sVers.substring(0, sVers.lastIndexOf(","));
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("productIDs", sIds2));
				params.add(new BasicNameValuePair("versions", sVers));
				UpdateTask updateTask = new UpdateTask(handler.service.context, 118,"http://data.gamebox.example/YouXi.ashx?action=getmygames", handler.service.handler,params);
				updateTask.start();
			}
		}
	}
}
