/*
 * Handles the enable button of the root permission dialog by running SilentInstallSetter on a new
 * thread, keeping the root check and preference write off the UI thread.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.content.Context;
import android.content.DialogInterface;

final class RootAuthClickListener implements
		android.content.DialogInterface.OnClickListener {

	private final Context context;

	final RootPermissionDialog parent;

	RootAuthClickListener(RootPermissionDialog rootPermissionDialog,
			Context context) {
		this.parent = rootPermissionDialog;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new Thread(new SilentInstallSetter(this, context)).start();
	}

}
