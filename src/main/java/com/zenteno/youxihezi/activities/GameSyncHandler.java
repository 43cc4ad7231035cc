/*
 * Takes the comma-joined package names posted by InstalledGamesThread. It either sends them with
 * their versions to the server through UpdateTask or, with no network, stores both lists in
 * internal files.
 */
package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class GameSyncHandler extends Handler {
	final InstalledGamesThread thread;

	GameSyncHandler(final InstalledGamesThread thread) {
		this.thread = thread;
	}

	@Override
	public final void handleMessage(Message msg) {
		String str = (String) msg.obj;
		// An empty string means no listed game is installed, so nothing is sent or stored.
		if (!"".equals(str)) {
			String str2 = thread.versionNames.toString();
			// versionNames still ends in a comma, so for example "1.0,2.3," becomes "1.0,2.3". It
			// always has a comma when str is non-empty, because both lists are filled in the same
			// loop.
			str2 = str2.substring(0, str2.lastIndexOf(","));
			if (AppUtils.isNetworkConnected(thread.activity.activity)) {
				List<org.apache.http.NameValuePair> list = new ArrayList<org.apache.http.NameValuePair>();
				list.add(new BasicNameValuePair("productIDs", str));
				list.add(new BasicNameValuePair("versions", str2));
				new UpdateTask(thread.activity.activity, 112,
						"http://games.example/YouXi.ashx?action=getmygames", new Handler(), list).start();
			} else {
				try {
					AppUtils.writeInternalFile(thread.activity.activity, "mygames", str);
					AppUtils.writeInternalFile(thread.activity.activity, "mygamesversions",
							str2);

				} catch (Exception e) {

				}

			}
		}
	}
}
