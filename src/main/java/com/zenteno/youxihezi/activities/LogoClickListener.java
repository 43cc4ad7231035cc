/*
 * Sends an ACTION_VIEW intent for the product's web address when the about screen's logo is
 * tapped, and the system picks the app that opens it.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The about screen's logo opens the product's site in the browser.
 */
final class LogoClickListener implements View.OnClickListener {
	final AboutActivity activity;

	LogoClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamebox.example/")));
	}
}
