/*
 * Queues game downloads. downloadGame turns a Game into a DownloadTask and passes it to
 * addToQueue. addToQueue checks the network, external storage and the dao for a duplicate, then
 * inserts the task. After a successful insert it broadcasts a count change, starts DownloadService
 * with the new row id, and records the task in the application's shared list and maps under that
 * id. getInstance must run first, because it sets the static context and creates the dao that
 * every static method reads.
 */
package com.zenteno.youxihezi.activities.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenteno.youxihezi.activities.download.common.DownloadService;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;

public final class DownloadHelper {
	private static DownloadHelper instance;
	private static Context context;
	private static DownloadInfoDao dao;
	private DownloadHelper() {
	}
	public static DownloadHelper getInstance(Context context) {
		// The context is replaced on every call, but the dao is built only once, from whichever
		// context came first.
		DownloadHelper.context = context;
		if (instance == null) {
			instance = new DownloadHelper();
			if (dao == null) {
				dao = new DownloadInfoDao(context.getContentResolver());
			}
		}
		return instance;
	}
	public static void sendDownloadCountChanged() {
		Intent mIntent = new Intent("com.zenteno.youxihezi.downnumchanged");
		context.sendBroadcast(mIntent);
	}
	public static void startDownloadService(final int downloadId, final String title, final String url, final int gameId) {
		Intent service = new Intent(context, DownloadService.class);
		service.putExtra("ID", downloadId);
		service.putExtra("TITLE", title);
		service.putExtra("URL", url);
		service.putExtra("GAME_ID", gameId);
		context.startService(service);
	}
	public static void addToQueue(DownloadTask task) {
		if (!AppUtils.isNetworkConnected(context)) {
			Toast.makeText(context, "无网络连接，请检查网络", Toast.LENGTH_SHORT).show();
			return;
		} else if (!AppUtils.isExternalStorageMounted()) {
			Toast.makeText(context, "外部存储空间不可用，请检查后再试", Toast.LENGTH_LONG).show();
			return;
		} else if (dao.existsByPkgNameAndType(task.getProductId(), task.getPriority())) {
			Toast.makeText(context, task.getTitle() + " 已在下载队列中", Toast.LENGTH_LONG).show();
			return;
		}
		// The "added" toast shows before the insert, so it still appears if the insert fails.
		Toast.makeText(context, task.getTitle() + " 已加入下载队列", Toast.LENGTH_LONG).show();
		try {
			// The insert result goes through its string form to an Integer; a value that doesn't
			// parse as an int throws and lands in the catch below.
			Integer downloadId = Integer.valueOf("" + dao.insert(task));
			// A result of -1 means no row was written, so nothing is broadcast, started or
			// recorded.
			if (downloadId != -1) {
				// 通知主线程更新UI
				 DownloadHelper.sendDownloadCountChanged();
				// 启动下载后台服务
				 startDownloadService(downloadId.intValue(), task.getTitle(), task.getUrl(), task.getGameId());
				 // 保存下载论列表
				 CrashApplication.getDownloadList().add(task);
				 //保存downLoadID和游戏PkgName的映射关系
				 CrashApplication.getDownloadNames().put(downloadId.intValue(), task.getProductId());
				 // DownloadService reads the names map with this same id to find the product of
				 // the download it starts.
				 CrashApplication.getDownloadMap().put(downloadId.intValue(), task);
			}
		} catch (Exception e) {
			// Failures are only printed, so the caller never learns the task wasn't queued.
			e.printStackTrace();
		}
		
	}
	public static void downloadGame(final Game game) {
		if (TextUtils.isEmpty(game.getDownloadUrl())) {
			Toast.makeText(context, "该游戏无法下载，请联系客服人员", Toast.LENGTH_LONG).show();
		} else {
			DownloadTask task = new DownloadTask();
			task.setGameId(game.getID());
			task.setTitle(game.getName());
			task.setProductId(game.getProductID());
			task.setIconUrl(game.getIconUrl());
			task.setFileSize(game.getFileSize());
			task.setUrl(game.getDownloadUrl());
			task.setVersion(game.getVersion());
			// Every task built here has priority 1, which is half of the duplicate key checked in
			// addToQueue.
			task.setPriority(1);
			addToQueue(task);
		}
	}
}
