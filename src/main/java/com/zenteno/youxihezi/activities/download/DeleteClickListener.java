/*
 * Handles a tap on a row's delete area by opening a ConfirmDeleteDialog titled with the task's
 * name. The user's confirmation is then handled by DeleteConfirmListener.
 */
package com.zenteno.youxihezi.activities.download;

import android.view.View;

import com.zenteno.youxihezi.views.ConfirmDeleteDialog;

final class DeleteClickListener implements View.OnClickListener {
    final DownLoadAdapter adapter;
	private final DownloadTask task;
	
	DeleteClickListener(DownLoadAdapter adapter, DownloadTask task) {
        this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public final void onClick(View v) {
		new ConfirmDeleteDialog(adapter.activity, null, new DeleteConfirmListener(this, task)).setTargetName(task.getTitle()).show();
	}
}
