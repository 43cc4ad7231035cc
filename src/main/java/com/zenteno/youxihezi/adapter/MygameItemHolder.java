/*
 * Holder for a my-games row's views, built once per inflated row by MygameAdapter and kept as the
 * row's tag.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MygameItemHolder {
	TextView nameView;
	TextView sizeView;
	TextView versionView;
	TextView updateView;
	TextView strategyView;
	TextView pkgView;
	TextView bbsView;

	TextView updateButton;
	TextView uninstallButton;

	ImageView iconView;
	LinearLayout updateLayout;

}
