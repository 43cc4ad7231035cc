/*
 * Lazily builds one shared DbHelper; synchronized so concurrent first calls create only one.
 */
package com.zenteno.youxihezi.database;

import android.content.Context;

public final class DbHelperProvider {
	private static DbHelper dbHelper;
	public static synchronized DbHelper getDbHelper(Context context) {
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}
		return dbHelper;
	}
}
