/*
 * Runs after the user confirms that one download should be deleted. It removes the database row,
 * drops the task from the adapter's list and from the shared download caches, and refreshes the
 * list. It then deletes the saved file and broadcasts the removal with status -2.
 */
package com.zenteno.youxihezi.activities.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.callback.GameCallback;
import com.zenteno.youxihezi.model.Game;

import java.io.File;

final class DeleteConfirmListener implements GameCallback {

	final DeleteClickListener deleteClick;
	private final DownloadTask task;
	
	DeleteConfirmListener(DeleteClickListener deleteClick, DownloadTask task) {
		this.deleteClick = deleteClick;
		this.task = task;
	}

	@Override
	public final void handle(Game game, Context context) {
			int delResult = deleteClick.adapter.dao
					.deleteById(task.getId());
			// Any non-negative count continues, including 0 when no row matched the id.
			if (delResult >= 0) {
				deleteClick.adapter.selectedIndex = task.getGameId();
				// This removal finds the list entry because loadDownloads puts the same
				// DownloadTask instance into both the list and the shared map, and this task came
				// from the map.
				deleteClick.adapter.items.remove(task);
				if (CrashApplication.getDownloadMap().containsKey(task.getId())) {// delete cache
					CrashApplication.getDownloadMap().remove(Integer.valueOf(task.getId()));
					CrashApplication.getDownloadNames().remove(Integer.valueOf(task.getId()));
				}
				deleteClick.adapter.notifyDataSetInvalidated();
				deleteClick.adapter.notifyDataSetChanged();
				if(!TextUtils.isEmpty(task.getSavePath())) {
					File file = new File(task.getSavePath());
					if(file.exists()) {
						file.delete();
					}
				}
				Intent action = new Intent("RECEIVER_THREAD");
				action.putExtra("receiver_downloadid", task.getId());
				action.putExtra("receiver_status", -2);
				deleteClick.adapter.activity.sendBroadcast(action);
			}
	}
}
