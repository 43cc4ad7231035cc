/*
 * Exposes the download_info SQLite table through a content provider so callers reach it by URI. A
 * static UriMatcher sorts each URI into either the whole table (download_info) or one row
 * (download_info/<id>). The delete, query, update and getType methods branch on that result. For a
 * single row, the id is parsed from the path and bound as the _id argument. The shared helper is
 * fetched from DownloadDbManager in onCreate, which has to run before any other method uses
 * dbHelper.
 */
package com.zenteno.youxihezi.activities.download.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class DownLoadProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.zenteno.youxihezi.activities.download/download_info");
	
	private DownloadDbHelper dbHelper;
	
	private Context context;
	
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	
	private static final int SINGLE_ROW = 1;
	
	private static final int ALL_ROWS = 2;
	
	/** 注册Uri */
	static {
		URI_MATCHER.addURI("com.zenteno.youxihezi.activities.download", "download_info", ALL_ROWS);
		// The # wildcard matches only a numeric segment, so download_info/5 yields SINGLE_ROW
		// while download_info/abc yields NO_MATCH.
		URI_MATCHER.addURI("com.zenteno.youxihezi.activities.download", "download_info/#", SINGLE_ROW);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Stays -1 when the URI matches neither pattern, so an unrecognised URI can be told apart
		// from zero deleted rows.
		int rows = -1;
		int match = URI_MATCHER.match(uri);
		
		switch (match) {
		case SINGLE_ROW:
			// For .../download_info/5 parseId gives 5, bound as "5" to _id=?. The caller's
			// selection is ignored for single rows.
			long rowID = ContentUris.parseId(uri);
			String[] rowArgs = { rowID + "" };
			rows = dbHelper.getWritableDatabase().delete(
					"download_info", "_id=?", rowArgs);
			break;
		case ALL_ROWS:
			rows = dbHelper.getWritableDatabase().delete(
					"download_info", null, null);
			break;
		default:
			break;
		}
		
		return rows;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;

		switch (URI_MATCHER.match(uri)) {
			case SINGLE_ROW:
				type = "vnd.android.cursor.item/download_info";
				break;
			case ALL_ROWS:
				type = "vnd.android.cursor.dir/download_info";
				break;
			default:
				break;
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// No URI matching is done here: any URI inserts into download_info. The new row id, or -1
		// if SQLite rejects the insert, is appended to the given URI.
		long rowId = dbHelper.getWritableDatabase().insert(
				"download_info", null, values);
		return ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public boolean onCreate() {
		context = getContext();
		dbHelper = DownloadDbManager.getHelper(context);
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		// An unmatched URI falls to default and returns a null cursor.
		int match = URI_MATCHER.match(uri);
		
		switch (match) {
		case SINGLE_ROW:
			long rowID = ContentUris.parseId(uri);
	        String[] rowArgs = { rowID + "" };
	        // The caller's projection and selection are dropped for single rows, so every column
	        // of that row comes back.
	        cursor = dbHelper.getReadableDatabase().query(
	        		"download_info", null, "_id=?", rowArgs, null, null, sortOrder);
	        break;
		case ALL_ROWS:
			cursor = dbHelper.getReadableDatabase().query(
					"download_info", null, selection, selectionArgs, null, null, sortOrder);
			break;
		default:
			break;
		}
		return cursor;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// -1 marks an unmatched URI, as in delete.
		int countRows = -1;
		
		int match = URI_MATCHER.match(uri);
		switch (match) {
		case SINGLE_ROW:
			long rowId = ContentUris.parseId(uri);
			String[] rowArgs = {rowId + ""};
			countRows = dbHelper.getWritableDatabase().update(
					"download_info", values, "_id=?",  rowArgs);
			break;
		case ALL_ROWS:
			countRows = dbHelper.getWritableDatabase().update(
					"download_info", values, selection, selectionArgs);
			break;
		default:
			break;
		}
		return countRows;
	}

}
