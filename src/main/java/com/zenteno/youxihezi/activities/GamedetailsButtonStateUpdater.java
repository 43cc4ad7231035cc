/*
 * Sets the install and data-package buttons' backgrounds, texts and enabled states from three
 * facts: whether the game is installed, whether an update is available, and what DownloadDao has
 * recorded. It only writes to activity views.
 */
package com.zenteno.youxihezi.activities;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.util.AppUtils;

/**
 * 根据游戏安装状态和下载状态更新详情页按钮状态
 */
final class GamedetailsButtonStateUpdater implements Runnable {
	
	final GamedetailssActivity activity;
	
	GamedetailsButtonStateUpdater(GamedetailssActivity gamedetailssActivity){
		this.activity = gamedetailssActivity;
	}

	@Override
	public final void run() {
		if (AppUtils.isPackageInstalled(activity.context, activity.game.getProductID())) {
			if (AppUtils.checkGameUpdate(activity.game, activity.context)) {
				// When an update is available and a download of that same version is already
				// recorded, the button gets the install2 background and is enabled; otherwise it
				// shows the update background.
				if (DownloadDao.getInstance(activity.context).isDownloadVersionEqual(activity.game.getProductID(), activity.game.getVersion())) {
					activity.installButton.setBackgroundResource(R.drawable.detail_install2);
					activity.enableView(activity.installButton);
				} else {
					activity.installButton.setBackgroundResource(R.drawable.detail_update);
				}
				activity.installButton.setText("更新");
			} else {
				activity.installButton.setBackgroundResource(R.drawable.detail_open);
				activity.installButton.setText("打开");
			}
		} else {
			// For a game that is not installed, a recorded download matching both the product id
			// and the URL selects install2; otherwise the plain install background is used.
			if (DownloadDao.getInstance(activity.context).hasDownload(activity.game.getProductID(), activity.game.getDownloadUrl())) {
				activity.installButton.setBackgroundResource(R.drawable.detail_install2);
			} else {
				activity.installButton.setBackgroundResource(R.drawable.detail_install);
			}
		}
		// The data-package button depends on isUpdate: when it is set, only a stored package of
		// the same version enables the button; when it is not, any stored package for the product
		// does.
		if (activity.game.isUpdate()) {
			if (DownloadDao.getInstance(activity.context).isDataPackageVersionEqual(activity.game.getProductID(), activity.game.getVersion())) {
				activity.downloadButton.setBackgroundResource(R.drawable.detail_install2);
				activity.enableView(activity.downloadButton);
			} else {
				activity.downloadButton.setBackgroundResource(R.drawable.detail_install);
			}
		} else {
			if (DownloadDao.getInstance(activity.context).hasDataPackage(activity.game.getProductID())) {
				activity.downloadButton.setBackgroundResource(R.drawable.detail_install2);
				activity.enableView(activity.downloadButton);
			} else {
				activity.downloadButton.setBackgroundResource(R.drawable.detail_install);
			}
		}
		// installButton reaches ableView on every path, after all the branches above have run.
		activity.ableView(activity.installButton);
	}
}
