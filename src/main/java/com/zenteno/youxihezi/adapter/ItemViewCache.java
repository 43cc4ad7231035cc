/*
 * Holder for the views of one GameDownloadAdapter row: text, a progress bar, icons, action texts
 * and four layout sections, with a reference to that adapter.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewCache {
	final GameDownloadAdapter owner;

	ItemViewCache(GameDownloadAdapter owner) {
		this.owner = owner;
	}

	TextView titleView;
	TextView sizeView;
	TextView versionView;

	ProgressBar progressBar;

	ImageView bbsView;
	ImageView iconView;
	ImageView updateButton;

	TextView strategyView;
	TextView pkgView;

	TextView uninstallView;

	LinearLayout actionLayout;
	LinearLayout statusLayout;
	LinearLayout updateLayout;
	LinearLayout extraLayout;
}
