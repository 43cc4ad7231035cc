/*
 * Caches one package row's views so that binds skip repeated lookups, and keeps the adapter the
 * holder was created for.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class PackageViewHolder {
	TextView percentText;
	ProgressBar progressBar;
	ImageView appIcon;
	TextView nameText;
	TextView installText;
	TextView downSizeText;
	TextView allSizeText;
	TextView playText;
	ImageView playIcon;
	ImageView installIcon;
	LinearLayout downloadLayout;
	LinearLayout installLayout;
	LinearLayout deleteLayout;
	LinearLayout clickLayout;
	/**
	 * Set once in the constructor, because getView creates each holder with the current adapter.
	 */
	final PackageDownloadAdapter adapter;
	PackageViewHolder(final PackageDownloadAdapter adapter) {
		this.adapter = adapter;
	}
}
