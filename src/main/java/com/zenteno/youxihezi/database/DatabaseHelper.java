/*
 * Creates the app's SQLite database at schema version 3 from SqlSchema's statements, and adds the
 * missing tables when upgrading from version 1 or 2.
 */
package com.zenteno.youxihezi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context) {
		super(context, "youxihezi.db", null, 3);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL(SqlSchema.createDownloadsTable());
		database.execSQL(SqlSchema.createCategorysTable());
		database.execSQL(SqlSchema.createDataPackagesTable());
		database.execSQL(SqlSchema.createTitleNamesTable());
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion,  int newVersion) {
		// Only the 2→3 and 1→3 paths are handled; any other version pair runs nothing. Every
		// statement uses IF NOT EXISTS, so a table that already exists is left untouched.
		if (oldVersion < newVersion && oldVersion == 2 && newVersion == 3) {
			database.execSQL(SqlSchema.createTitleNamesTable());
		}
		
		if (oldVersion < newVersion && oldVersion == 1 && newVersion == 3) {
			database.execSQL(SqlSchema.createDataPackagesTable());
			database.execSQL(SqlSchema.createTitleNamesTable());
		}
	}
	
}
