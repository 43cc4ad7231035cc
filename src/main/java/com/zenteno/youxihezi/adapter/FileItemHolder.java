/*
 * Holder for a file row's date, time, name and icon views, filled by FileListAdapter.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FileItemHolder {
	TextView dateView;
	TextView timeView;
	TextView nameView;
	ImageView iconView;
}
