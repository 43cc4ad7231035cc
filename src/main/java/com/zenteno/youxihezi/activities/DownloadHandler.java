/*
 * Routes download and install events to the static update methods of DownmanagerActivity, chosen
 * by msg.what: 0 game progress, 1 game installed, 2 package download progress, 3 package
 * installed, 4 package install percent. Progress messages carry a Bundle, and installed notices
 * carry the model object itself.
 */
package com.zenteno.youxihezi.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.model.Game;

final class DownloadHandler extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 0) {// 游戏更新状态

			// Progress is applied only while the activity isn't paused and currentPage selects
			// this list (0 for games, 1 for packages). Other updates are dropped.
			if (!DownmanagerActivity.isPaused && DownmanagerActivity.currentPage == 0) {// 是游戏更新接口时
				// The Bundle's "percent" key holds the text passed on as speed, and the Bundle is
				// cleared once it has been read.
				Bundle bundle = (Bundle) msg.obj;
				Game g = (Game) bundle.getSerializable("game");

				int progress = bundle.getInt("progress");
				String speed = bundle.getString("percent");

				DownmanagerActivity.updateGameProgress(g, progress, speed);

				bundle.clear();
			}

		} else if (msg.what == 1) {// 安装应用
			// Installed notices are applied whether or not the activity is paused or showing this
			// list.
			Game g = (Game) msg.obj;
			DownmanagerActivity.showGameInstalled(g);
		} else if (msg.what == 2) {
			if (!DownmanagerActivity.isPaused && DownmanagerActivity.currentPage == 1) {
				Bundle bundle = (Bundle) msg.obj;
				DataPackage pkg = (DataPackage) bundle.getSerializable("datapkg");
				int progress = bundle.getInt("progress");
				String speed = bundle.getString("percent");

				DownmanagerActivity.updatePackageProgress(pkg, progress, speed);
				bundle.clear();
			}

		} else if (msg.what == 3) {
			DataPackage p = (DataPackage) msg.obj;
			DownmanagerActivity.showPackageInstalled(p);

		} else if (msg.what == 4) {// 数据包安装百分比
			if (!DownmanagerActivity.isPaused && DownmanagerActivity.currentPage == 1) {
				Bundle bundle = (Bundle) msg.obj;
				DataPackage pkg = (DataPackage) bundle.getSerializable("datapkg");
				// Only "progress" is read here; it is passed on as the install percent, with no
				// speed text.
				int percent = bundle.getInt("progress");
				DownmanagerActivity.updatePackageInstallPercent(pkg, percent);
				bundle.clear();
			}

		}

	}
}
