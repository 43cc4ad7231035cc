/*
 * Opens the app's SQLite database at schema version 3. Creating and upgrading share one routine
 * that drops and recreates all three tables, so an upgrade discards their rows.
 */
package com.zenteno.youxihezi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        //CursorFactory设置为null,使用默认值  
        super(context, "youxihezi_db.db", null, 3);
    }

    /**
     * onCreate passes 3 for both versions, but onUpgrade ignores its version arguments and always
     * rebuilds the same schema.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
		//创建表
		onUpgrade(db, 3, 3);


	}
	/**
	 * Overridden as a no-op so that opening with a lower version does not raise the default
	 * downgrade error.
	 */
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS YOUXIEHZI_ENSHRINES");
		db.execSQL("CREATE TABLE YOUXIEHZI_ENSHRINES(_id INTEGER PRIMARY KEY AUTOINCREMENT, FAVID INTEGER,TOID INTEGER,FAVTYPE INTEGER,USERID INTEGER);");
		db.execSQL("DROP TABLE IF EXISTS bbs_plate");
		db.execSQL("CREATE TABLE bbs_plate(_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER, name TEXT);");
		db.execSQL("DROP TABLE IF EXISTS YOUXIEHZI_HISTORY");
		db.execSQL("CREATE TABLE YOUXIEHZI_HISTORY(_id INTEGER PRIMARY KEY AUTOINCREMENT,GAME_ID INTEGER,GAME_NAME TEXT);");
	}
}
