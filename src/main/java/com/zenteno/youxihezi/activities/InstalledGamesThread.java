/*
 * Worker thread that finds which installed apps are known games and reports them. It loads a JSON
 * array of package names and keeps each installed package found there as a Game in the shared
 * AppUtils.gameList. Along the way it collects comma-ended lists of package names and versions. It
 * then notifies the download manager and the activity, and posts the names to GameSyncHandler,
 * which reads versionNames from this same instance.
 */
package com.zenteno.youxihezi.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

final class InstalledGamesThread extends Thread {
	final WelcomActivity activity;

	StringBuilder packageNames = new StringBuilder();
	StringBuilder versionNames = new StringBuilder();
	Handler handler;

	InstalledGamesThread(final WelcomActivity activity) {
		this.activity = activity;
		// Created here, so the handler runs on the looper of the thread that constructs this
		// object, not on this worker.
		handler = new GameSyncHandler(this);
	}

	@Override
	public final void run() {
		AppUtils.gameList.clear();
		Game game;

		PackageManager pm = activity.getPackageManager();// 获得PackageManager对象
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		// Used as a set of package names; the values are unused.
		Map<String, String> files = new HashMap<String, String>();
		String json = AppUtils.readInternalFileOrDefault(activity.activity, "allgames");
		try {

			try {
				JSONArray array = new JSONArray(json);
				int length = array.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						files.put(array.get(i).toString(), "");
					}
				}
			} catch (JSONException ex) {
				// If the stored list is not valid JSON, the list from loadAllGamesJson is used
				// instead and the "PacketNameVersion" preference is reset to empty.
				json = AppUtils.loadAllGamesJson(activity.activity);
				files.clear();
				try {
					JSONArray array2 = new JSONArray(json);
					int length = array2.length();
					if (length > 0) {
						for (int i = 0; i < length; i++) {
							files.put(array2.get(i).toString(), "");
						}
					}
				} catch (JSONException exx) {

				}

				AppPrefs allpacketsPrefs = new AppPrefs(activity.activity);
				allpacketsPrefs.putString("PacketNameVersion", "");
			}

		} finally {

			// This is in finally, so the scan and the message below still happen if loading the
			// list throws.
			for (PackageInfo packageInfo : packages) {

				game = new Game();
				if (files.containsKey(packageInfo.packageName)) {

					game.setLabel(packageInfo.applicationInfo.loadLabel(pm).toString());
					game.setProductID(packageInfo.packageName);
					game.setVersion(packageInfo.versionName);
					game.setIcon(packageInfo.applicationInfo.loadIcon(pm));
					AppUtils.gameList.add(game);
					packageNames.append(packageInfo.packageName).append(",");
					versionNames.append(packageInfo.versionName).append(",");
				}
			}

			// 通知游戏更新
			GameDownloadManager.getInstance().sendMyGamesChanged(activity.activity);
			activity.applyGameUpdates(activity.activity);

			String str = packageNames.toString();
			packageNames = null;
			files.clear();
			// For example "a.b,c.d," is posted as "a.b,c.d"; with no match, the empty string is
			// posted.
			if (str.endsWith(",")) {
				handler.sendMessage(handler.obtainMessage(0,
						str.substring(0, str.lastIndexOf(","))));
			} else {
				handler.sendMessage(handler.obtainMessage(0, ""));
			}
		}

	}
}
