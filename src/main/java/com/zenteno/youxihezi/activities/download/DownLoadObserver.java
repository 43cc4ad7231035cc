/*
 * Copies the current path, URL, byte counts and status from the download database into the shared
 * CrashApplication tasks, then redraws both tabs. The activity calls refreshFromDb on resume. The
 * content resolver triggers it through onChange while the observer is registered between onStart
 * and onStop.
 */
package com.zenteno.youxihezi.activities.download;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.zenteno.youxihezi.activities.download.common.DownloadUtils;
import com.zenteno.youxihezi.application.CrashApplication;

final class DownLoadObserver extends ContentObserver {

	final DownLoadActivity activity;

	public DownLoadObserver(DownLoadActivity activity) {
		// The Handler binds to the looper of the thread that creates the observer, which is the
		// activity's main thread. As a result, onChange and the adapter updates run on the UI
		// thread.
		super(new Handler());
		this.activity = activity;
	}

	final void refreshFromDb() {
		Cursor cursor = activity.downloadDao.queryAll();
		if (cursor != null && cursor.getCount() > 0) {
			int idColumnIndex = cursor.getColumnIndex("_id");
			int savePathIndex = cursor.getColumnIndexOrThrow("PATH");
			int urlColumnIndex = cursor.getColumnIndexOrThrow("URI");
			int currentBytesColumnIndex = cursor
					.getColumnIndexOrThrow("CURRENT_BUTE");
			int totalBytesColumnIndex = cursor
					.getColumnIndexOrThrow("TOTAL_BYTE");
			int statusColumnIndex = cursor.getColumnIndexOrThrow("STATUS");
			while (cursor.moveToNext()) {
				Integer id = cursor.getInt(idColumnIndex);
				// Only tasks already cached by loadDownloads are updated; rows whose id is not in
				// the map are skipped.
				DownloadTask downloadTask = CrashApplication.getDownloadMap()
						.get(id);
				if (downloadTask != null) {
					downloadTask.setSavePath(cursor.getString(savePathIndex));
					downloadTask.setUrl(cursor.getString(urlColumnIndex));
					downloadTask.setDownloadedBytes(cursor
							.getLong(currentBytesColumnIndex));
					downloadTask
							.setTotalBytes(cursor.getLong(totalBytesColumnIndex));
					downloadTask.setDownloadStatus(cursor.getInt(statusColumnIndex));
					downloadTask.setStatus(DownloadUtils.calcPercent(
							downloadTask.getTotalBytes(),
							downloadTask.getDownloadedBytes()));
				}
			}
			cursor.close();
			activity.firstAdapter.notifyDataSetChanged();
			activity.secondAdapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public final void onChange(boolean selfChange) {
	    refreshFromDb();
	}
}
