/*
 * Runs the same download flow as GameDownloadManager for DataPackage items. addDownload records a
 * package and starts it; startDownload applies the concurrency limit and keeps one DownloadTask
 * per URL. finishDownload renames the finished file and hands the package to a ZipExtractor
 * thread. Progress and completion reach DownmanagerActivity.uiHandler as messages 2 and 3, and
 * list changes go out as broadcasts.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zenteno.youxihezi.activities.DownmanagerActivity;
import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.download.DownloadTask;
import com.zenteno.youxihezi.download.ZipExtractor;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PackageDownloadManager {

	/**
	 * Keyed by download URL, holding at most one task per URL.
	 */
	private final static Map<String, DownloadTask> taskMap = new HashMap<String, DownloadTask>();
	private static PackageDownloadManager instance;

	public static PackageDownloadManager getInstance() {
		if (instance == null) {
			instance = new PackageDownloadManager();
		}
		return instance;
	}

	public static void sendAdapterChanged(Context context) {
		Intent intent = new Intent("com.zenteno.youxihezi.downpkgadapterchanged");
		context.sendBroadcast(intent);
	}

	public static void addDownload(Context context, DataPackage datapkg) {
		// The target directory comes from the downdir preference, defaulting to
		// AppUtils.getSdcardAppDir, and is set on the package before it is persisted.
		AppPrefs prefs = new AppPrefs(context);
		String downloadDir = prefs.getString("downdir",
				AppUtils.getSdcardAppDir());
		datapkg.setDowndir(downloadDir);
		DownloadDao dao = DownloadDao.getInstance(context);
		dao.insertDataPackage(datapkg);
		// Inserted at index 0, so the newest package heads DownmanagerActivity.packageList.
		DownmanagerActivity.packageList.add(0, datapkg);
		GameDownloadManager.getInstance();

		GameDownloadManager.sendDownNumChanged(context);
		startDownload(context, datapkg);
	}

	public static void startDownload(Context context, DataPackage datapkg) {
		// 如果没有完成下载
		// 同时下载数未达上限才开始下载
		if (!datapkg.isComplete()) {
			int downNum = 0;
			for (DataPackage dp : DownmanagerActivity.packageList) {
				// Packages are matched by ID, so the one being started is excluded from its own
				// count.
				if (dp.getID() != datapkg.getID() && dp.isDownload()) {
					downNum++;
				}
			}

			// Once the other active packages reach AppUtils.pageSize, the package keeps its
			// current flags and no task starts.
			if (downNum >= AppUtils.pageSize) {
			} else {
				DataPackage data = datapkg;
				markDownloading(data);
				DownloadTask task = new DownloadTask(context, data, instance);
				task.start();
				// cancelTask runs after the new task starts but before it is stored, so it removes
				// only the previous task for this URL.
				cancelTask(data);
				taskMap.put(data.getDownloadUrl(), task);

				sendAdapterChanged(context);
			}
		}
	}

	/**
	 * Only the flags change; the task is neither interrupted nor removed from taskMap, whereas
	 * stopDownload does both.
	 */
	public static void pauseDownload(DataPackage datapkg) {
		markPaused(datapkg);

	}

	public static void resumeDownload(DataPackage datapkg) {
		markDownloading(datapkg);
	}

	public static void stopDownload(DataPackage datapkg, Context context) {
		markPaused(datapkg);
		cancelTask(datapkg);
		sendAdapterChanged(context);
	}

	private static void markDownloading(DataPackage data) {
		data.setComplete(false);
		data.setDownload(true);
		data.setError(false);
		data.setWait(false);
		data.setPause(false);
	}

	private static void markPaused(DataPackage datapkg) {
		datapkg.setComplete(false);
		datapkg.setDownload(false);
		datapkg.setError(false);
		datapkg.setWait(false);
		datapkg.setPause(true);
	}

	public static void finishDownload(DataPackage dp, Context context) {
		dp.setComplete(true);
		dp.setDownload(false);
		dp.setError(false);
		dp.setWait(false);
		dp.setPause(false);
		Message msg = DownmanagerActivity.uiHandler.obtainMessage(3, dp);
		DownmanagerActivity.uiHandler.sendMessage(msg);
		GameDownloadManager.getInstance();
		GameDownloadManager.sendDownNumChanged(context);
		// Moves the file from the getTempApkFile location to the getDownloadFile location, and
		// only then starts extraction on its own thread.
		File source = AppUtils.getTempApkFile(dp,context);
		File apkFile = AppUtils.getDownloadFile(dp,context);
		source.renameTo(apkFile);
		moveToInstall(dp, context);
	}

	private static void cancelTask(DataPackage datapkg) {
		String url = datapkg.getDownloadUrl();
		if (taskMap.containsKey(url)) {
			DownloadTask task = taskMap.get(url);
			if (task != null) {
				if (!task.isInterrupted()) {
					task.interrupt();
					task.cancel();
					task = null;
				}
			}
			taskMap.remove(url);
		}
	}

	public static void sendProgress(DataPackage datapkg, int progress,
			String perc) {
		Bundle values = new Bundle();
		values.putString("percent", perc);
		values.putInt("progress", progress);
		values.putSerializable("datapkg", datapkg);
		Message msg = DownmanagerActivity.uiHandler.obtainMessage(2, values);
		DownmanagerActivity.uiHandler.sendMessage(msg);
	}

	/**
	 * Sets the error flag among the five and refreshes the list; the task entry stays in taskMap.
	 */
	public static void markFailed(DataPackage data, Context context) {
		data.setComplete(false);
		data.setDownload(false);
		data.setError(true);
		data.setWait(false);
		data.setPause(false);
		sendAdapterChanged(context);
	}

	public static void moveToInstall(DataPackage data, Context context) {
		ZipExtractor zip = new ZipExtractor(data, context);
		zip.start();
	}

}
