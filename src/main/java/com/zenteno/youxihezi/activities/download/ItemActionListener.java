/*
 * Handles a tap on a row's action button. For a finished task it installs the APK or extracts the
 * data package, depending on TYPE. Otherwise it toggles between downloading and paused and stores
 * the new status in the database. It then either restarts the download service or broadcasts the
 * pause.
 */
package com.zenteno.youxihezi.activities.download;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.download.ZipExtractor;
import com.zenteno.youxihezi.util.CommonUtils;

import java.io.File;

final class ItemActionListener implements View.OnClickListener {
	final DownLoadAdapter adapter;
	private final DownloadTask task;
	private final TextView statusText;
	private final ImageView iconView;
	/**
	 * Holds the adapter's list item, while task holds the entry from the shared map; both receive
	 * the new status.
	 */
	private final DownloadTask cachedTask;

	ItemActionListener(DownLoadAdapter adapter, DownloadTask task,
			TextView statusText, ImageView iconView, DownloadTask cachedTask) {
		this.adapter = adapter;
		this.task = task;
		this.statusText = statusText;
		this.iconView = iconView;
		this.cachedTask = cachedTask;
	}

	@Override
	public final void onClick(View v) {
		String downMsg = "";
		int downStatus = 0;
		// Status 3 handling ends with a refresh and returns, so none of the status write below
		// applies to it.
		if (task.getDownloadStatus() == 3) {
			File file = new File(task.getSavePath());
			if (task.getPriority() == 1) {
				if (file.exists()) {
					// 在此处可以执行应用的安装操作
					CommonUtils.openApkInstaller(adapter.activity,
							task.getSavePath());
					try {
						// A failure while reporting the install is printed and does not affect the
						// installer already opened.
						CommonUtils.reportAppInstall(adapter.activity, task.getProductId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					adapter.activity.showToast("文件已被删除，请重新下载");
				}
			} else if(task.getPriority() == 2) {
				if(file.exists()) {
					ZipExtractor extractor = new ZipExtractor(task.getSavePath(), adapter.activity);
					// The extractor's progress goes only to this row's label, through
					// UnzipCallbackImpl.
					extractor.setListener(new UnzipCallbackImpl(adapter, statusText));
					extractor.start();
				} else {
					adapter.activity.showToast("数据包已被删除，请重新下载");
				}
			}
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
			return;
		}
		final int downloadId = task.getId();
		final String downTitle = task.getTitle();
		// Maps 1 to 2 and 2 to 1. Any other status, such as -1 or 4, leaves downStatus at 0 with
		// an empty message, and 0 is what gets written.
		switch (task.getDownloadStatus()) {
		case 1: {
			// 若点击暂停键，则发送暂停命令
			downStatus = 2;
			downMsg = downTitle + "  已暂停下载";
			statusText.setText("下载");
			iconView.setImageResource(R.drawable.play_btn);
			break;
		}
		case 2: {
			// 若点击下载键，则发送开始下载命令
			downStatus = 1;
			downMsg = downTitle + "  已重新下载";
			statusText.setText("暂停");
			iconView.setImageResource(R.drawable.stop_btn);
			break;
		}
		}
		task.setDownloadStatus(downStatus);
		cachedTask.setDownloadStatus(downStatus);
		ContentValues exitValues = new ContentValues();
		exitValues.put("STATUS", downStatus);
		// Everything after the toast depends on the database update touching at least one row.
		if (adapter.dao.updateById(exitValues, task.getId()) > 0) {
			adapter.activity.showToast(downMsg);
			// 若点击下载键
			if (downStatus == 1) {
				if (!TextUtils.isEmpty(task.getSavePath())) {
					File file = new File(task.getSavePath());
					if (file.exists()) {
						DownloadHelper.getInstance(adapter.activity);
						String url = task.getUrl();
						DownloadHelper.startDownloadService(downloadId, downTitle, url, task.getGameId());
					} else {
						adapter.activity.showToast("缓存文件已被删除，请重新下载");
						// Because the partial file is gone, the row is deleted, and the task is
						// queued through DownloadHelper.addToQueue only if that delete removed a
						// row.
						boolean result = adapter.dao.deleteById(task.getId()) > 0;
						if (result) {
							DownloadHelper.getInstance(adapter.activity);
							DownloadHelper.addToQueue(task);
						}
					}
				}
			} else {
				// This broadcast is also sent when downStatus is 0, always with status 2.
				Intent action = new Intent("RECEIVER_THREAD");
				action.putExtra("receiver_downloadid", downloadId);
				action.putExtra("receiver_status", 2);
				adapter.activity.sendBroadcast(action);
			}
		}
		adapter.notifyDataSetInvalidated();
		adapter.notifyDataSetChanged();
	}
}
