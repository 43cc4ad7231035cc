/*
 * Holds a log tag and priority level and logs through android.util.Log with them.
 */
package com.zenteno.youxihezi.activities.download.http;

import android.util.Log;

final class LogConfig {
	String tag;
	int level;

	void println(String message) {
		Log.println(level, tag, message);
	}

	boolean isLoggable() {
		return Log.isLoggable(tag, level);
	}
}
