/*
 * Keeps one process-wide writable connection to the helper's database and exposes insert, update,
 * delete and query on named tables. Each operation first checks that the connection is open. When
 * it is not, the operation logs the table name and returns a sentinel (-1 for writes, null for
 * query) instead of touching SQLite. The connection is opened in the constructor and closed only
 * by finalize.
 */
package com.zenteno.youxihezi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class DatabaseManager {
    
    private String                 logTag = "DBEntry";
    private SQLiteDatabase         database = null;
    private DatabaseHelper         databasehelper = null;
    static DatabaseManager  instance = null;
    
    private DatabaseManager(Context context) {
    	databasehelper = new DatabaseHelper(context);
        // Opening here runs DatabaseHelper's onCreate or onUpgrade when needed, so the first
        // getInstance call bears that cost.
        database = databasehelper.getWritableDatabase();
    }
    
    /** 
     *  获取DatabaseManager的实例
     */    
	public static DatabaseManager getInstance(Context context) {
		// Lazy and unsynchronized; only the first caller's Context is used, and later ones are
		// ignored.
		if (null == instance) {
			instance = new DatabaseManager(context);
		}
		return instance;
	}
    
    /** 
     * 修改指定表中的记录
     */
    public final int update(String tablename, ContentValues contentvalues, String s, String[] as) {
    	int i = -1;
        if (database != null) {
            // Returns the number of rows changed, which is 0 when the where clause matches
            // nothing.
            i = database.update(tablename, contentvalues, s, as);
            return i;
        } else {
            Log.e(logTag, (new StringBuilder("update failed: [")).append(tablename).append("] mSQLiteDatabase == null").toString());
        }
        return i;
    }
    
    /** 
     *  删除指定表中的记录
     */
    public final int delete(String tablename, String s, String[] as) {
    	int i = -1;
        if (database != null) {
            i = database.delete(tablename, s, as);
            return i;
        } else {
            Log.e(logTag, (new StringBuilder("delete failed: [")).append(tablename).append("] mSQLiteDatabase == null").toString());
        }
        return i;
    }
    
    /** 
     *  向指定表中插入一条记录
     */
    public final long insert(String tablename, ContentValues contentvalues) {
    	long l = -1L;
        if (database != null) {
            l = database.insert(tablename, null, contentvalues);
            return l;
        } else {
            Log.e(logTag, (new StringBuilder("insert failed: [")).append(tablename).append("] mSQLiteDatabase == null").toString());
        }
        return l;
    }
    
    /** 
     *  查询指定表中的记录
     */
    public final Cursor query(String tablename, String s, String[] as, String orderby) {
    	Cursor cursor = null;
        if (database != null) {
            // A null column list returns all columns; no grouping or having clause is applied.
            cursor = database.query(tablename, null, s, as, null, null, orderby);
        } else {
            Log.e(logTag,  (new StringBuilder("query failed:  [")).append(tablename).append("] mSQLiteDatabase == null").toString());
            cursor = null;
        }
        return cursor;
    }
    
    /** 
     * 关闭数据库连接
     */
    @Override
    protected final void finalize() {
        if (database != null) {
            database.close();
            // Nulling the field makes every later call take the logging branch.
            database = null;
        }
    }

}
