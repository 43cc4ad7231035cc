/*
 * Runs on the UI thread to set the row's label text. Only when the detail is non-empty does it
 * show that detail as a toast, so progress updates stay silent.
 */
package com.zenteno.youxihezi.activities.download;

import android.text.TextUtils;
import android.widget.TextView;

final class UnzipUiUpdater implements Runnable {
	final UnzipCallbackImpl adapter;
	private final TextView titleView;
	private final String text;
	private final String detail;
	
	UnzipUiUpdater(UnzipCallbackImpl adapter, TextView titleView, String text, String detail) {
	    this.adapter = adapter;
		this.titleView = titleView;
		this.text = text;
		this.detail = detail;
	}
	
	@Override
	public final void run() {
		titleView.setText(text);
		if(!TextUtils.isEmpty(detail)) {
		    adapter.adapter.activity.showToast(detail);
		}
	}
}
