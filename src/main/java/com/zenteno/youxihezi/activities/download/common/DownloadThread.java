/*
 * Downloads one URL into a local file on its own thread, resuming from the existing file length
 * with an HTTP Range request, and reports progress in a status-bar notification. run reads the
 * size, records it in the download table, streams bytes through writeStream, then marks the task
 * finished and broadcasts an install request. A StatusReceiver registered in the constructor and
 * unregistered when run ends writes receivedDownloadId and status, which writeStream polls between
 * reads to stop early. notifyMode chooses between a NotificationCompat.Builder and a prebuilt
 * Notification whose RemoteViews are edited directly.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.DownloadTask;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.activities.download.http.DownloadHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public final class DownloadThread extends Thread {
	private BroadcastReceiver statusReceiver = new StatusReceiver(this);
	/**
	 * Cleared by run when the finished task's priority is not 1, which makes updateNotification
	 * skip the tap-to-install intent and only set the progress bar.
	 */
	private boolean installReady = true;
	private Context context;
	private String url;
	private String savePath;
	private String fileName;
	private File targetFile;
	private DownloadInfoDao downloadDao;

	// 下载状态
	private int downloadedBytes;
	/**
	 * Content length of the first response, cast to int; it is -1 when the server sends no length,
	 * which calcPercent turns into zero percent.
	 */
	private int totalBytes;
	/**
	 * Size in MB with two decimals, e.g. 5242880 bytes gives "5.00"; it is null until run reads
	 * the response, which is why readers fall back to "0".
	 */
	private String sizeText;

	// 专门用来跟StatusReceiver对应的标识
	int receivedDownloadId;
	/**
	 * Written by StatusReceiver from a broadcast; writeStream acts only when receivedDownloadId
	 * equals taskId, then stops on status -2 or 2.
	 */
	int status;

	private NotificationManager notificationManager;// 任务栏通知控制类
	private Notification notification;// 任务栏通知
	private NotificationCompat.Builder notificationBuilder;
	/**
	 * Row id in the download table and also the id passed to NotificationManager.notify.
	 */
	private int taskId;
	private boolean notifyMode;

	/**
	 * Variant for a custom RemoteViews notification: it delegates with notifyMode false and a null
	 * builder, so the delegated constructor skips its own notification update.
	 */
	public DownloadThread(Context context, String url, String savePath,
			String filename, NotificationManager notificationManager,
			int taskId, Notification notification) {
		this(context, url, savePath, filename, false, notificationManager, null,
				taskId);
		// Must be assigned before the update below, because the RemoteViews path dereferences
		// notification; the first update shows status 1 at zero percent.
		this.notification = notification;
		this.updateNotification(this.totalBytes, 1);
	}

	public DownloadThread(Context context, String url, String savePath,
			String fileName, boolean notifyMode,
			NotificationManager notificationManager,
			NotificationCompat.Builder notificationBuilder, int taskId) {
		this.context = context;
		this.url = url;
		this.savePath = savePath;
		// Trimmed here, so a null fileName throws NullPointerException at construction.
		this.fileName = (fileName.trim());

		this.notificationManager = notificationManager;
		this.notificationBuilder = notificationBuilder;
		this.taskId = taskId;
		this.notifyMode = notifyMode;
		this.targetFile = new File(savePath);
		this.downloadDao = new DownloadInfoDao(
				this.context.getContentResolver());
		// The receiver stays registered until run's finally block unregisters it, so run is
		// expected to be called once after construction.
		IntentFilter filter = new IntentFilter("RECEIVER_THREAD");
		this.context.registerReceiver(this.statusReceiver, filter); // 注册广播截获器
		if (!notifyMode)
			return;
		// Shows the downloading text before any byte arrives; totalBytes is still 0, so the
		// percent is 0.
		this.updateNotification(this.totalBytes, 1);
	}

  /**
   * Maps a status code to notification text: -3 deleted, -2 paused, -1 and 3 network error, 1
   * speed, percent and size, 2 complete; other codes give an empty string. Status -1 also writes
   * STATUS 2 to the row through markPaused.
   */
  private String buildStatusText(long speed, int percent, String totalSizeMB,
			int status) {
		StringBuilder sb = new StringBuilder();
		switch(status){
		case -3:
			sb.append("下载已被删除");
			break;
		case -2:
			sb.append("下载已被暂停");
			break;
		case -1:
			sb.append("下载出错,网络异常");
			markPaused();
			break;
		case 1:
			sb.append("正在下载  ").append(speed).append(" KB/S");
			sb.append("   ").append(percent).append("%  ").append(totalSizeMB).append(" MB");
			break;
		case 2:
			sb.append("下载完成");
			break;
		case 3:
			sb.append("下载出错,网络异常");
			break;

		}
		return sb.toString();
	}

	/**
	 * Sets this task's STATUS column to 2; the row count from updateById does not change what
	 * happens.
	 */
	private void markPaused() {
		ContentValues values = new ContentValues();
		values.put("STATUS", Integer.valueOf(2));
		int rowPaused = this.downloadDao.updateById(values, this.taskId);
		if (rowPaused <= 0)
			return;
	}

	/**
	 * Persists the running total under CURRENT_BUTE; resuming itself relies on the file's length,
	 * not on this value.
	 */
	private void saveProgress(int downloadedBytes) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("CURRENT_BUTE", Integer.valueOf(downloadedBytes));
		this.downloadDao.updateById(contentValues, this.taskId);
	}

	/**
	 * On the builder path, status 2 with installReady removes the bar, makes the notification
	 * auto-cancel and points its tap at an install intent for targetFile; -3, -1 and -2 remove the
	 * bar; other codes show downloadedBytes out of totalBytes. The other path passes speed 0 and
	 * the computed percent to updateRemoteView.
	 */
	private void updateNotification(int totalBytes, int status) {
		int percent = DownloadUtils.calcPercent(totalBytes, this.downloadedBytes);
		if (this.notifyMode) {
			Integer.valueOf(0);
			Integer.valueOf(percent);
			String statusText = buildStatusText(0L, 0,
					TextUtils.isEmpty(this.sizeText) ? "0" : this.sizeText,
					status);
			this.notificationBuilder.setContentText(statusText);

			if (this.installReady) {
				if (status == 2) {
					this.notificationBuilder.setProgress(0, 0, false);
					this.notificationBuilder.setAutoCancel(true);
					this.notificationBuilder.setContentText("下载完成,点击安装");
					Context activityContext = this.context;

					Intent installIntent = new Intent(
							"android.intent.action.VIEW");
					// 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the intent start an activity
					// from a non-activity context.
					installIntent.addFlags(268435456);
					installIntent.setDataAndType(Uri.fromFile(this.targetFile),
							"application/vnd.android.package-archive");

					PendingIntent pendingIntent = PendingIntent.getActivity(
							activityContext, 0, installIntent, 0);
					this.notificationBuilder.setContentIntent(pendingIntent);
				} else if ((status == -3) || (status == -1)
						|| (status == -2)) {
					this.notificationBuilder.setProgress(0, 0, false);
					this.notificationBuilder.setAutoCancel(true);
				} else {
					this.notificationBuilder.setProgress(totalBytes,
							this.downloadedBytes, false);
				}
			} else {
				// install=false，省去上面 没必要的点击安装处理
				this.notificationBuilder.setProgress(totalBytes,
						this.downloadedBytes, false);
			}

			this.notificationManager.notify(this.taskId,
					this.notificationBuilder.build());
		} else {
			updateRemoteView(Integer.valueOf(0), Integer.valueOf(percent),
					totalBytes, status);
		}
	}

	/**
	 * 将下载的内容写入到本地文件系统
	 */
	private void writeStream(InputStream in, RandomAccessFile raf) {
		// startTime marks the last refresh and times holds the milliseconds since it; times is
		// still 0 on the first pass, so the refresh check never divides by zero.
		long startTime = System.currentTimeMillis();
		long times = 0;// 计时
		BufferedInputStream bis = null;
		try {
			byte[] data = new byte[8192];
			int length = 0;
			// Local count of bytes since the last refresh, used only for speed; the field of the
			// same name keeps the running total.
			int downloadedBytes = 0;
			bis = new BufferedInputStream(in, 8192);
			raf.seek(raf.length());// 如果是续传，略过已存在的文件
			while (true) {
				// Checked before every read, so a broadcast stops the copy within one buffer:
				// received -2 shows the deleted text (-3) and received 2 the paused text (-2).
				synchronized (this) {
					if ((this.taskId == this.receivedDownloadId)
							&& (this.status == -2)) {
						this.updateNotification(this.totalBytes, -3);
						break;
					} else if ((this.taskId == this.receivedDownloadId)
							&& (this.status == 2)) {
						this.updateNotification(this.totalBytes, -2);
						break;
					}
				}
				// 开始接收数据
				if ((length = bis.read(data, 0, 8192)) == -1)
					break;
				raf.write(data, 0, length);
				this.downloadedBytes += length;
				downloadedBytes += length;
				if (times > 2000) {// 每隔2秒钟刷新
					int percent = DownloadUtils.calcPercent(this.totalBytes,
							this.downloadedBytes);
					// Bytes per millisecond, shown as KB/S: 3,000,000 bytes over 2,500 ms gives
					// 1200.
					long speed = (downloadedBytes) / (times);

					if (this.notifyMode) {
						String statusText = buildStatusText(speed, percent,
								this.sizeText, 1);
						this.notificationBuilder.setContentText(statusText);
						this.notificationBuilder.setProgress(
								this.totalBytes, this.downloadedBytes, false);
						this.notificationManager.notify(this.taskId,
								this.notificationBuilder.build());
					} else {
						updateRemoteView(Integer.valueOf((int) speed),
								Integer.valueOf(percent), this.totalBytes, 1);
					}
					// Restarting the window and zeroing the local count makes each speed sample
					// cover only the last interval; the total is saved to the table at each
					// refresh too.
					startTime = System.currentTimeMillis();
					saveProgress(this.downloadedBytes);
					downloadedBytes = 0;// 重置
				}
				times = System.currentTimeMillis() - startTime;
			}
			// Saves the final total also when the loop stopped on end of stream or on a pause or
			// delete.
			saveProgress(this.downloadedBytes);
		} catch (Exception e) {
			e.printStackTrace();
			// A read or write failure shows status 3; the streams are closed in finally, while the
			// RandomAccessFile is left for run to close.
			updateNotification(0, 3);
		} finally {
			try {
				if (in != null)
					in.close();
				if (bis != null)
					bis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the custom layout's two text views and 0 to 100 progress bar for a status code.
	 * percent must hold an Integer because it is cast for the bar, while speed is only appended as
	 * text. Status -3 also deletes targetFile, -1 writes STATUS 2 through markPaused, and -1 and 3
	 * empty the bar with max 0.
	 */
	private void updateRemoteView(Serializable speed, Serializable percent,
			int totalBytes, int status) {
		switch (status) {
		case 1: {
			StringBuilder builder = new StringBuilder();
			builder.append("正在下载  ").append(speed).append(" KB/S");
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content,
					builder.toString());
			builder.delete(0, builder.length());
			String sizeLabel = TextUtils.isEmpty(this.sizeText) ? "0"
					: this.sizeText;
			// Second line, e.g. 25 percent of a 5.00 MB file reads "25%  5.00 MB".
			builder.append(percent).append("%  ").append(sizeLabel).append(" MB");
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content2,
					builder.toString());

			this.notification.contentView.setProgressBar(
					R.id.notification_progress_layout_pb, 100,
					(Integer) percent, false);
		}
			break;
		case 2: {
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content, "下载完成");
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content2, "");

			this.notification.contentView.setProgressBar(
					R.id.notification_progress_layout_pb, 100,
					(Integer) percent, false);
		}
			break;
		case -3: {
			if (this.targetFile.exists())
				this.targetFile.delete();

			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content, "下载已被删除");

			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content2, "");

			this.notification.contentView.setProgressBar(
					R.id.notification_progress_layout_pb, 100,
					(Integer) percent, false);
		}
			break;
		case -1: {
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content, "下载出错,网络异常");

			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content2, "");

			this.notification.contentView.setProgressBar(
					R.id.notification_progress_layout_pb, 0, 0, false);

			markPaused();
		}
			break;
		case -2: {
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content, "下载已被暂停");
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content2, "");
			this.notification.contentView.setProgressBar(
					R.id.notification_progress_layout_pb, 100,
					(Integer) percent, false);
		}
			break;
		case 3:
			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content, "下载出错,网络异常");

			this.notification.contentView.setTextViewText(
					R.id.notification_progress_layout_tv_content2, "");

			this.notification.contentView.setProgressBar(
					R.id.notification_progress_layout_pb, 0, 0, false);
			break;
		}
		this.notificationManager.notify(this.taskId, this.notification);
	}

	/**
	 * Order matters: the size is read and saved first, a resume request then replaces the first
	 * response, bytes are written, and only a file whose length equals totalBytes is reported
	 * complete.
	 */
	@Override
	public final void run() {
		DownloadHttpClient client = null;
		RandomAccessFile raf = null;
		try {
			client = DownloadHttpClient.newInstance("Linux; Android");
			HttpGet getRequest = new HttpGet(this.url);
			HttpResponse response = client.execute(getRequest);
			this.totalBytes = (int) response.getEntity().getContentLength();
			this.sizeText = String.format(Locale.CHINA, "%.2f", totalBytes
					/ 1024.0F / 1024.0F);
			if (totalBytes > 0) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("TOTAL_BYTE", Integer.valueOf(totalBytes));
				// For a URL ending in .apk that contains &url= past its first character, only the
				// text after the last &url= is stored, e.g. a?id=7&url=b/c.apk stores b/c.apk.
				if (this.url.endsWith(".apk")
						&& (this.url.indexOf("&url=") > 0))
					contentValues.put("URI", this.url.substring(this.url
							.lastIndexOf("&url=") + 5));
				else {
					contentValues.put("URI", this.url);
				}
				contentValues.put("PATH", this.savePath);
				this.downloadDao.updateById(contentValues, this.taskId);
			}
			// A partial file triggers a resume: the Range header asks for bytes from the current
			// length, the running total starts there, and the request is re-sent on a fresh
			// client. totalBytes keeps the first response's length, so the finished file is
			// compared with the whole size.
			if ((this.targetFile.exists())
					&& (this.targetFile.length() != totalBytes)) {
				String range = "bytes=" + this.targetFile.length() + "-";
				getRequest.addHeader("RANGE", range);

				this.downloadedBytes = (int) this.targetFile.length();
				client.close();
				client = DownloadHttpClient.newInstance("Linux; Android");
				response = client.execute(getRequest);
			}
			raf = new RandomAccessFile(this.targetFile, "rw");
			InputStream is = response.getEntity().getContent();
			// A file already at full length skips the copy and counts as fully downloaded.
			if (raf.length() != totalBytes)
				writeStream(is, raf);
			else
				this.downloadedBytes = totalBytes;
			// False when the copy stopped early on pause, delete or error, so those cases send no
			// install broadcast.
			if (raf.length() == totalBytes) {
				ContentValues contentValues = new ContentValues();
				// STATUS 3 marks the row finished; queryById then supplies the priority that picks
				// the install path.
				contentValues.put("STATUS", Integer.valueOf(3));
				int rowUpdated = downloadDao.updateById(contentValues,
						this.taskId);
				if (rowUpdated >= 0) {
					DownloadTask downloadTask = this.downloadDao
							.queryById(this.taskId);
					Intent intent = new Intent(
							"com.zenteno.youxihezi.activities.download.common.Install");
					// setPackage limits delivery to receivers in this app.
					intent.setPackage(this.context.getPackageName());
					// Priority 1 sends type 1 with name, path and id for an install prompt; any
					// other priority sends type 2 with the save path under filename and turns off
					// the tap-to-install intent.
					if (downloadTask.getPriority() == 1) {
						installReady = true;
						intent.putExtra("filename", this.fileName);
						intent.putExtra("filesavepath", this.savePath);
						intent.putExtra("downloadid", this.taskId);
						intent.putExtra("type", 1);
					} else {
						installReady = false;
						intent.putExtra("filename", this.savePath);
						intent.putExtra("type", 2);
					}
					this.context.sendBroadcast(intent);
				}
				this.updateNotification(totalBytes, 2);
			}
		} catch (MalformedURLException malformedUrlException) {
			malformedUrlException.printStackTrace();
			updateNotification(0, -1);
		} catch (IOException ioException) {
			ioException.printStackTrace();
			updateNotification(0, -1);
		} catch (Exception exception) {
			exception.printStackTrace();
			updateNotification(0, 3);
		} finally {
			// Runs on every exit, releasing the receiver registered in the constructor.
			this.context.unregisterReceiver(this.statusReceiver);
			if (client != null)
				client.close();
			if (raf != null)
				try {
					raf.close();
				} catch (IOException ioException) {
					ioException.printStackTrace();
				}
		}
	}
}
