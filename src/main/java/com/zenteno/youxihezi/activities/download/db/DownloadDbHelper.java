/*
 * Creates the youxihezi_download.db schema, whose single download_info table holds the saved
 * download records.
 */
package com.zenteno.youxihezi.activities.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 下载相关db */
public final class DownloadDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "youxihezi_download.db";

	private static final int DATABASE_VERSION = 1;

	public DownloadDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// A fresh database is built by running the upgrade path from version 0.
		onUpgrade(db, 0, 1);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped before being recreated, so any version change discards every stored
		// download row instead of migrating it.
		db.execSQL("DROP TABLE IF EXISTS download_info");
		db.execSQL("CREATE TABLE download_info("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "NAME TEXT, "
				+ "PKG_NAME TEXT, "
				+ "GAME_ID INTEGER, "
				+ "ICONURL TEXT, "
				+ "SIZE TEXT, "
				+ "VERSION TEXT, "
				+ "PATH TEXT, "
				+ "URI TEXT, "
				+ "STATUS INTEGER, "
				+ "CURRENT_BUTE LONG, "
				+ "TOTAL_BYTE LONG, "
				+ "TYPE INTEGER); ");
	}
}
