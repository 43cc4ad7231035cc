/*
 * Runs downloads in the background and handles their install. DownloadHelper starts it with ID,
 * URL, TITLE and GAME_ID extras. onStartCommand looks up the product id from the application's
 * names map and passes the request to the DownloadNotifier created in onCreate. onCreate also
 * registers an InstallReceiver for the install action. promptInstall re-reads the product from the
 * database by row id. It then asks through a system alert dialog when an su binary is found, and
 * otherwise opens the installer directly. runBackgroundTask extracts a zip and reports back
 * through UnzipListener.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.WindowManager;

import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.download.ZipExtractor;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.AppUtils;

public class DownloadService extends Service {
	/**
	 * This one field is shared by all downloads and is overwritten each time a download starts and
	 * each time an install prompt runs.
	 */
	String productId;
	Context context;
	private DownloadNotifier notifier;
	private BroadcastReceiver install = new com.zenteno.youxihezi.activities.download.common.InstallReceiver(this);

	void runBackgroundTask(String path) {
		ZipExtractor task = new ZipExtractor(path, context);
		task.setListener(new UnzipListener(this));
		task.start();
	}

	void promptInstall(String name, String apkPath, int id) {
		// the product of the download that finished, not of the one started last
		productId = new DownloadInfoDao(getContentResolver()).queryById(id).getProductId();
		if (AppUtils.hasSuBinary()) {
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setMessage("检测到系统已root过，是否开启授权？")
					.setPositiveButton("开启", new InstallConfirmListener(this, name, apkPath, id))
					.setNegativeButton("取消", new CancelClickListener(this, apkPath)).create();
			dialog.setCanceledOnTouchOutside(false);
			// shown from a service, so it has to be a system alert window
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.show();
		} else {
			// Without root, the installer opens at once and the install is reported without
			// asking.
			CommonUtils.openApkInstaller(context, apkPath);
			try {
				CommonUtils.reportAppInstall(context, productId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		IntentFilter filter = new IntentFilter("com.zenteno.youxihezi.activities.download.common.Install");
		registerReceiver(install, filter);
		notifier = new DownloadNotifier(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is skipped, so nothing starts, but the super result is still returned.
		if (intent != null) {
			// With no ID extra the id is -1, which matches no entry DownloadHelper recorded.
			final int id = intent.getIntExtra("ID", -1);
			final String url = intent.getStringExtra("URL");
			final String title = intent.getStringExtra("TITLE");
			final int gameId = intent.getIntExtra("GAME_ID", 0);
			productId = CrashApplication.getDownloadNames().get(id);
			notifier.startDownload(url, title, gameId, id);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
