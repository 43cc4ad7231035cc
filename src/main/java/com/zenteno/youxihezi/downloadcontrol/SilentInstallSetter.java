/*
 * Stores the outcome of the root check as the silent-install preference: the flag is set when
 * AppUtils.hasRootAccess returns true and cleared otherwise, and onDownloadComplete stops offering
 * the dialog once it is set.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.content.Context;

import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

final class SilentInstallSetter implements Runnable {
	private final Context context;
	final RootAuthClickListener parent;

	SilentInstallSetter(RootAuthClickListener rootAuthClickListener,
			Context context) {
		this.parent = rootAuthClickListener;
		this.context = context;
	}

	@Override
	public final void run() {
		if (AppUtils.hasRootAccess()) {
			// Get root Access
			new AppPrefs(context).setFlag("isslientinstall");
		} else {
			new AppPrefs(context).clearFlag("isslientinstall");
		}
	}
}
