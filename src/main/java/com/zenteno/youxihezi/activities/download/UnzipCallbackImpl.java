/*
 * Turns extraction events into text on one row's action label, plus an optional toast. Each update
 * is posted through runOnUiThread so that the views are only touched on the UI thread.
 */
package com.zenteno.youxihezi.activities.download;

import android.widget.TextView;

import com.zenteno.youxihezi.download.ExtractListener;

final class UnzipCallbackImpl implements ExtractListener {
    final DownLoadAdapter adapter;
	private final TextView titleView;
	
	UnzipCallbackImpl(DownLoadAdapter adapter, TextView titleView) {
        this.adapter = adapter;
		this.titleView = titleView;
	}
	
	private void updateText(TextView titleView, String title, String message) {
		adapter.activity.runOnUiThread(new UnzipUiUpdater(this, titleView, title, message));
	}

	@Override
	public final void onComplete() {
		updateText(titleView, "重解", "解压成功！");
	}

	@Override
	public final void onProgress(int progress) {
		// For example, progress 42 shows "42%"; the empty detail means no toast is shown.
		updateText(titleView, progress + "%", "");
	}

	@Override
	public final void onStart() {
		updateText(titleView, "解压", "正在解压...");
	}

	@Override
	public final void onError() {
		updateText(titleView, "重解", "解压失败！请尝试手动解压...");
	}
}
