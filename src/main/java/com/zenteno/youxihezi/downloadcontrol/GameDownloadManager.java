/*
 * Drives game downloads: startDownload applies a limit on concurrent downloads, starts a
 * GameDownloadTask and records it by download URL, and the task reports back through sendProgress,
 * onDownloadComplete or onDownloadError. Each state change sets all five status flags, leaving
 * exactly one of complete, download, error or pause true. It then notifies screens by messages to
 * DownmanagerActivity.uiHandler or by broadcast intents.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zenteno.youxihezi.activities.DownmanagerActivity;
import com.zenteno.youxihezi.download.GameDownloadTask;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public final class GameDownloadManager {

	/**
	 * Holds at most one task per download URL; cancelTask removes an entry and startDownload
	 * replaces it.
	 */
	private final static Map<String, GameDownloadTask> taskMap = new HashMap<String, GameDownloadTask>();
	private static GameDownloadManager instance;

	public static GameDownloadManager getInstance() {
		if (instance == null) {
			instance = new GameDownloadManager();
		}
		return instance;
	}

	public static void sendAdapterChanged(Context context) {
		Intent intent = new Intent("com.zenteno.youxihezi.downadapterchanged");
		context.sendBroadcast(intent);
	}

	public static void sendGameCenterChanged(Context context, int id) {
		Intent intent = new Intent("com.zenteno.youxihezi.gamecenteradapters");
		intent.putExtra("id", id);
		context.sendBroadcast(intent);
	}

	public static void startDownload(Context context, Game game) {
		if (!game.isComplete()) {
			// Counts other games already downloading; the requested game itself is excluded, so
			// restarting it does not count against the limit.
			int downNum = 0;
			for (Game g : DownmanagerActivity.gameList) {
				if (!game.equals(g) && g.isDownload()) {
					downNum++;
				}
			}

			// At or over the limit nothing happens: with a limit of 3 and three other games
			// downloading, the call returns with the game's flags untouched.
			if (downNum >= AppUtils.pageSize) {

			} else {
					Game data = game;
					data.setComplete(false);
					data.setDownload(true);
					data.setError(false);
					data.setWait(false);
					data.setPause(false);

					GameDownloadTask task = new GameDownloadTask(context, data, instance);
					task.start();
					// Any older task for the same URL is interrupted and dropped before the new
					// one is stored, so only one task per URL stays registered.
					cancelTask(data);
					taskMap.put(data.getDownloadUrl(), task);

					sendAdapterChanged(context);

			}
			
		}
	}

	private static void cancelTask(Game game) {
		String url = game.getDownloadUrl();
		// The entry is removed even when the task is null or already interrupted; interrupt and
		// cancel run only on a task not yet interrupted.
		if (taskMap.containsKey(url)) {
			GameDownloadTask task = taskMap.get(url);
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

	public static void sendProgress(Game game, int progress, String perc) {
		Bundle values = new Bundle();
		values.putString("percent", perc);
		values.putInt("progress", progress);
		values.putSerializable("game", game);
		// Message 0 carries a Bundle with percent, progress and the game; onDownloadComplete uses
		// message 1 with the Game itself.
		Message msg = DownmanagerActivity.uiHandler.obtainMessage(0, values);
		DownmanagerActivity.uiHandler.sendMessage(msg);
	}

	public static void doNothing() {
	}

	public static void sendDownNumChanged(Context context) {
		Intent intent = new Intent("com.zenteno.youxihezi.downnumchanged");
		context.sendBroadcast(intent);
	}

	public static void doNothingElse() {
	}

	public static void sendUpdateNumChanged(Context context) {
		Intent intent = new Intent("com.zenteno.youxihezi.setupdatenumnumchanged");
		context.sendBroadcast(intent);
	}

	/**
	 * context must be an Activity, because both the toast and the root dialog are posted through
	 * its runOnUiThread.
	 */
	public final void onDownloadComplete(final Game game, final Context context) {
		((Activity) context).runOnUiThread(new DownloadCompleteToast(this,
				context,game));
		game.setComplete(true);
		game.setDownload(false);
		game.setError(false);
		game.setWait(false);
		game.setPause(false);
		Message msg = DownmanagerActivity.uiHandler.obtainMessage(1, game);
		DownmanagerActivity.uiHandler.sendMessage(msg);
		GameDownloadManager.sendDownNumChanged(context);
		sendAdapterChanged(context);
		AppPrefs prefs = new AppPrefs(context);
		// The root dialog is offered only while the silent-install flag is unset and
		// AppUtils.isRoSecureDisabled returns true; SilentInstallSetter sets that flag once root
		// access is granted.
		if (!prefs.getBooleanDefaultFalse("isslientinstall")) {
			if (AppUtils.isRoSecureDisabled()) {
				((Activity) context).runOnUiThread(new RootPermissionDialog(
						this, context));
			}
		}
	}

	public final void onDownloadError(final Game game, final Context context) {
		((Activity) context).runOnUiThread(new DownloadFailedToast(this,
				context, game));
		game.setComplete(false);
		game.setDownload(false);
		game.setError(true);
		game.setWait(false);
		game.setPause(false);
		sendAdapterChanged(context);
	}

	public static void pauseGame(Game game, Context context) {
		game.setComplete(false);
		game.setDownload(false);
		game.setError(false);
		game.setWait(false);
		game.setPause(true);
		// Unlike onDownloadError, pausing also stops and forgets the task, so a later
		// startDownload creates a new one.
		cancelTask(game);
		sendAdapterChanged(context);
	}

	public static void sendMyGamesChanged(Context context) {
		Intent intent = new Intent("com.zenteno.youxihezi.mygamesadapterchanged");
		context.sendBroadcast(intent);
	}

	public static void sendAppUpdateChanged(Context context) {
		Intent intent = new Intent("com.zenteno.youxihezi.appupdatenumnumchanged");
		context.sendBroadcast(intent);
	}

	public static void sendShowComment(Context context) {
		Intent intent = new Intent("com.zenteno.youxihezi.showwenzhangpinlun");
		context.sendBroadcast(intent);
	}
}
