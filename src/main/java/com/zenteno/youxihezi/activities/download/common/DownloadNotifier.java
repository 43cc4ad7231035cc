/*
 * Starts one download per call and posts a notification that links to DownLoadActivity.
 * startDownload builds the save path from the "downdir" preference, or the app directory when that
 * is unset, plus a name from DownloadUtils.buildApkName. It then hands the URL, path, title,
 * notification manager and id to a DownloadThread. From API 14 up the thread gets a
 * NotificationCompat builder; below that it gets a hand-built Notification with a RemoteViews
 * progress layout. The url and title fields hold the latest call's values, and showNotification
 * reads title from them.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.DownLoadActivity;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;

public final class DownloadNotifier {
	private Context context;
	private NotificationManager notificationManager;
	private String url;
	private String title;
	public DownloadNotifier(Context context) {
		this.context = context;
	}
	/**
	 * Every notification posted here gets the same pair of icons: the logo as the large icon and
	 * the download drawable as the small one.
	 */
	private static void setNotificationIcons(Context context,
			NotificationCompat.Builder builder) {
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.notification_logo);
		builder.setLargeIcon(bm);
		builder.setSmallIcon(R.drawable.download);
	}
	public final void startDownload(String urlstring, String filename, int position,
			int id) {
		// The manager is fetched on first use and then reused for every later download.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		url = urlstring;
		// The title is trimmed, and a null filename throws here before any notification is posted.
		title = filename.trim();
		    final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			String savePath = new AppPrefs(context).getString("downdir",
							AppUtils.getAppDirectory())
							+ File.separator
							+ DownloadUtils.buildApkName(url, id);
			String log="savePath:"+savePath;
			// With an empty path, the notification is posted under the download id and opens this
			// app's market page, and no thread starts.
			if (TextUtils.isEmpty(savePath)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="
						+ this.context.getPackageName()));
				builder.setContentIntent(PendingIntent.getActivity(context, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT));
				builder.setContentText("您的SD卡不可用,建议到市场更新本程序");
				builder.setContentTitle("更新提示");
				setNotificationIcons(context, builder);
				notificationManager.notify(id, builder.build());
			} else {
				Integer sdkInt = Build.VERSION.SDK_INT;
				if (sdkInt >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Intent downloadIntent = new Intent(context,
							DownLoadActivity.class);
					builder.setContentIntent(PendingIntent.getActivity(context,
							0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT));
					builder.setContentTitle(title).setContentText("下载进度：");
					setNotificationIcons(context, builder);
					new DownloadThread(context, url, savePath, title, true,
							notificationManager, builder, id).start();
				} else {
					// showNotification reads the title field, which is assigned above, so the
					// order of steps matters.
					new DownloadThread(context, url, savePath, title,
							notificationManager, id, showNotification()).start();
				}
			}
		}
	private Notification showNotification() {
		Notification notificationlow = null;
		final long when = System.currentTimeMillis();
		final Notification notification = new Notification(R.drawable.download, "下载提醒", when);
		// An ongoing notification can't be swiped away while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		final String packageName = context.getPackageName();
		notification.contentView = new RemoteViews(packageName,
				R.layout.notification_progress_layout);
		// The bar runs from 0 to 100 and is determinate, so the thread is expected to report
		// progress as a percentage.
		notification.contentView.setProgressBar(
				R.id.notification_progress_layout_pb, 100, 0, false);
		notification.contentView.setTextViewText(
				R.id.notification_progress_layout_tv_title, title);
		Intent intent = new Intent(context, DownLoadActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every download share one PendingIntent for
		// opening DownLoadActivity.
		notification.contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationlow = notification;
		return notificationlow;
	}
}
