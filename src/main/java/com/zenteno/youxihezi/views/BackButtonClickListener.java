/*
 * Calls the button's listener, when it has one, before finish(), so that work runs while the
 * screen is still open; the context must be an Activity, or the cast throws ClassCastException.
 */
package com.zenteno.youxihezi.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The title bar's back button: runs the screen's back listener (which sets the result), then
 * closes the screen.
 */
final class BackButtonClickListener implements View.OnClickListener {

	final BackButton button;
	private final Context context;

	BackButtonClickListener(BackButton button, Context context) {
		this.button = button;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (button.listener != null) {
			button.listener.onRefresh();
		}
		((Activity) context).finish();
	}
}
