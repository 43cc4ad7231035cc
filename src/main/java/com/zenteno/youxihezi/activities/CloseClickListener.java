/*
 * Click handler that closes the picture viewer by finishing its activity, whichever view was
 * clicked.
 */
package com.zenteno.youxihezi.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final BigPictureActivity activity;

	CloseClickListener(final BigPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
