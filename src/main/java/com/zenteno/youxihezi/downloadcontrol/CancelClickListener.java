/*
 * Handles the cancel button of the root permission dialog; it does nothing, so choosing it leaves
 * the silent-install flag unchanged.
 */
package com.zenteno.youxihezi.downloadcontrol;

import android.content.DialogInterface;

final class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {

	final RootPermissionDialog parent;

	CancelClickListener(RootPermissionDialog rootPermissionDialog) {
		this.parent = rootPermissionDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
