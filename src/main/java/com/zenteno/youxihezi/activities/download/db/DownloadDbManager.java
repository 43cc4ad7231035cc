/*
 * Creates one DownloadDbHelper on first request and returns that same helper to every later
 * caller.
 */
package com.zenteno.youxihezi.activities.download.db;

import android.content.Context;

/** Keeps the one DownloadDbHelper of the process. */
public final class DownloadDbManager {
	private static DownloadDbHelper helper;

	/**
	 * Synchronized so that two first callers cannot each create a helper; the context from the
	 * first call is the one kept.
	 */
	public static synchronized DownloadDbHelper getHelper(Context context) {
		if (helper == null) {
			helper = new DownloadDbHelper(context);
		}
		return helper;
	}
}
