/*
 * Maps download records between DownloadTask objects and the download_info table, always through
 * the ContentResolver and the provider's CONTENT_URI rather than the database directly. Per-row
 * methods build .../download_info/<id> URIs, while lookups by package name, type, status or game
 * id filter the whole-table URI. Several methods send a change notification on CONTENT_URI so
 * observers registered there can re-read the data. Each cursor opened here is read and closed
 * before returning, except the one from queryAll, which the caller must close.
 */
package com.zenteno.youxihezi.activities.download.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zenteno.youxihezi.activities.download.DownloadTask;

/** 下载相关dao */
public final class DownloadInfoDao {

	private ContentResolver resolver;

	public DownloadInfoDao(ContentResolver resolver) {
		this.resolver = resolver;
	}
	
	/**
	 * A null observer is passed, so no registered observer is skipped.
	 */
	private void notifyChange() {
		resolver.notifyChange(DownLoadProvider.CONTENT_URI, null);
	}

	/** 更新 */
	public final int updateById(ContentValues values, int id) {
		Uri uri = ContentUris.withAppendedId(DownLoadProvider.CONTENT_URI, id);
		notifyChange();
		return resolver.update(uri, values, null, null);
	}

	/** 查询所有下载数据 */
	public final Cursor queryAll() {
		return resolver.query(DownLoadProvider.CONTENT_URI, null, null, null, null);
	}

	/** 查询 */
	public final DownloadTask queryById(int id) {
		DownloadTask info = null;
		
		Uri uri = ContentUris.withAppendedId(DownLoadProvider.CONTENT_URI, id);
		notifyChange();
		// The provider ignores projection and selection for a single-row URI and returns all
		// columns. That is why TYPE can be read below even though it is not in this projection.
		Cursor cursor = resolver.query(uri, new String[] { "_id", "NAME", "PATH", "STATUS", "PKG_NAME"}, "_id=?", new String[] { id
				+ "" }, null);
		// Returns null when no row has this id.
		if (cursor != null && cursor.getCount() > 0) {
			info = new DownloadTask();
			cursor.moveToFirst();
			info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			info.setTitle(cursor.getString(cursor.getColumnIndex("NAME")));
			info.setSavePath(cursor.getString(cursor.getColumnIndex("PATH")));
			// The STATUS value is carried in the downloadStatus field.
			info.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
			info.setProductId(cursor.getString(cursor.getColumnIndex("PKG_NAME")));
			info.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("TYPE")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}
	
	/** 根据包名查询 */
	public final DownloadTask queryByPkgName(String pkgName) {
		DownloadTask info = null;
		notifyChange();
		// Only rows with TYPE 1 are searched. If several match, the first returned row is used,
		// and only id, title, path and status are filled in.
		Cursor cursor = resolver.query(DownLoadProvider.CONTENT_URI, new String[] { "_id", "NAME", "PATH", "STATUS" },
				"PKG_NAME=? and TYPE=?", new String[] { pkgName, "1" }, null);
		if (cursor != null && cursor.getCount() > 0) {
			info = new DownloadTask();
			cursor.moveToFirst();
			info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			info.setTitle(cursor.getString(cursor.getColumnIndex("NAME")));
			info.setSavePath(cursor.getString(cursor.getColumnIndex("PATH")));
			info.setDownloadStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}

	/** 插入 */
	public final Long insert(DownloadTask info) {
		ContentValues values = new ContentValues();
		values.put("GAME_ID", info.getGameId());
		values.put("NAME", info.getTitle());
		values.put("SIZE", info.getFileSize());
		values.put("ICONURL", info.getIconUrl());
		values.put("PKG_NAME", info.getProductId());
		values.put("URI", info.getUrl());
		values.put("VERSION", info.getVersion());
		values.put("TYPE", info.getPriority());
		// New records always start with STATUS 1. countUnfinished and hasCompletedGame treat only
		// STATUS 3 as finished.
		values.put("STATUS", 1);
		// The provider returns CONTENT_URI with the new row id appended, for example
		// .../download_info/12, and the last segment is parsed into the returned Long. A failed
		// insert yields -1.
		Uri uri = resolver.insert(DownLoadProvider.CONTENT_URI, values);
		notifyChange();
		// 转换成long类型，得到路径中最后一个id
		return Long.valueOf(uri.getLastPathSegment());
	}
	
	/** 是否存在 */
	public final boolean existsByPkgNameAndType(String pkgName, int type) {
		boolean flag = false;
		Cursor cursor = resolver.query(DownLoadProvider.CONTENT_URI, null,
				"PKG_NAME=? and TYPE=?", new String[] { pkgName , type + ""}, null);
		if (cursor != null && cursor.getCount() > 0) {
			flag = true;
		}
		cursor.close();
		return flag;
	}
	
	/** 未完成下载数量 */
	public final int countUnfinished() {
		int count = 0;
		// Counts every row whose STATUS differs from 3, whatever its TYPE. With rows of status 1,
		// 2 and 3, the result is 2.
		Cursor cursor = resolver.query(DownLoadProvider.CONTENT_URI, null, "STATUS<>?",
				new String[] { "3" }, null);
		if (cursor != null && cursor.getCount() > 0) {
			count = cursor.getCount();
		}
		if (cursor != null) {
			cursor.close();
		}
		return count;
	}
	
	/** 游戏是否下载完成 */
	public final boolean hasCompletedGame(int gameId) {
		notifyChange();
		// Only existence matters, so just _id is fetched.
		Cursor cursor = resolver.query(DownLoadProvider.CONTENT_URI, new String[] { "_id"}, "STATUS=? and GAME_ID=?",
				new String[] { "3", gameId + "" }, null);
		boolean completed = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return completed;
	}

	/** 根据id删除 */
	public final int deleteById(int id) {
		Uri uri = ContentUris.withAppendedId(DownLoadProvider.CONTENT_URI, id);
		notifyChange();
		// Returns the number of deleted rows: 1 if the id existed, 0 if not.
		return resolver.delete(uri, null, null);
	}
}
