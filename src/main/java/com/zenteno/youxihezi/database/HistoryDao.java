/*
 * Stores recently viewed game names in YOUXIEHZI_HISTORY. Both static methods use a static
 * DbHelper set by the constructor, so an instance must be created before either is called.
 */
package com.zenteno.youxihezi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenteno.youxihezi.model.Plate;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite数据库操作
 */
public final class HistoryDao {
	private static DbHelper dbHelper;
	public HistoryDao(Context context) {
		if (dbHelper == null) {
			dbHelper = DbHelperProvider.getDbHelper(context);
		}
	}
	public static long addHistory(Plate plate) {
			
			// Deleting any row with the same ID and name before inserting moves the entry to the
			// newest _id instead of duplicating it. The row ID of the insert is returned.
			dbHelper.getWritableDatabase().
    		delete("YOUXIEHZI_HISTORY", " GAME_ID=? and GAME_NAME=?",new String[]{plate.getGameID()+"",plate.getName()});
			
			ContentValues values = new ContentValues();
			values.put("GAME_ID", plate.getGameID());
			values.put("GAME_NAME", plate.getName());
			return dbHelper.getWritableDatabase()
					.insert("YOUXIEHZI_HISTORY", null, values);
	    	}
	public static List<Plate> getRecentHistory(){
		List<Plate> plistlist = new ArrayList<Plate>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();  
		// Returns at most the three newest rows by _id, newest first, or an empty list when the
		// table has none.
		String sql = "select * from YOUXIEHZI_HISTORY order by _id desc limit 0,3";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor == null || cursor.getCount() <= 0) {
			return plistlist;
		}
		while (cursor.moveToNext()) {
			
			int gameId = cursor.getInt(cursor.getColumnIndexOrThrow("GAME_ID"));
			String gameName = cursor.getString(cursor.getColumnIndexOrThrow("GAME_NAME"));
			Plate plate = new Plate();
			plate.setGameID(gameId);
			plate.setName(gameName);
			plistlist.add(plate);
		}
		cursor.close();
		return plistlist;
	}
}
