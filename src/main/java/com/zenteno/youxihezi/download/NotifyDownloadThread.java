/*
 * Runs the same GET-to-file download on its own thread, and also shows progress in a system
 * notification unless the info's show flag is set. It writes into the file already stored on the
 * DownloadInfo, so that field must be set first; FileDownloadThread's constructor sets it.
 * Pausing, completing the transfer and the 5% progress steps each update or cancel the
 * notification that has the info's notify id.
 */
package com.zenteno.youxihezi.download;

import android.content.Context;

import com.zenteno.youxihezi.callback.DownloadCallback;
import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class NotifyDownloadThread extends Thread {
	private DownloadInfo info;
	private DownloadCallback callback;
	private Context context;

	private File file;
	private OutputStream outputStream;

	public NotifyDownloadThread(DownloadInfo info, DownloadCallback callback,
			Context context) {
		this.callback = callback;
		this.context = context;

		this.info = info;
		// The id is the current time in milliseconds truncated to int, set here so that it exists
		// before any notification is shown.
		this.info.setNotifyId((int) System.currentTimeMillis());
		file = info.getDownloadFile();
	}

	@Override
	public final void run() {
		String url = info.getDownloadUrl().replace(" ", "%20");
		URL downloadUrl = null;
		try {
			downloadUrl = new URL(url);
		} catch (MalformedURLException e1) {
			callback.onStart(info);
			return;
		}

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) downloadUrl.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5 * 60 * 1000);
		} catch (IOException e) {
			callback.onStart(info);
			return;
		}

		try {
			outputStream = new FileOutputStream(file, false);
		} catch (FileNotFoundException e1) {
			callback.onStart(info);
			return;
		}
		int totalSize = connection.getContentLength();
		
		if (totalSize > 0) {
			if (!info.isShow()) {
				// Shows the notification at 0% once the length is known.
				AppUtils.showDownloadNotification(info, context, 0);
			}
			info.setTotalsize(totalSize);
			try {
				int bytesRead = 0;
				// current is a long here, unlike in FileDownloadThread.
				long current = 0;
				int percent = 0;
				byte[] cache = new byte[200 * 1024];

				InputStream inputStream = connection.getInputStream();

				while (true) {
					bytesRead = inputStream.read(cache);
					if (bytesRead == -1) {
						break;
					}

					if (info.isPause()) {
						break;
					}

					outputStream.write(cache, 0, bytesRead);
					current += bytesRead;
					info.setDownloadsize(current);

					// This check catches a pause set during the write: it cancels the notification
					// and loops, so one more chunk is read and then dropped by the check above.
					if (info.isPause()) {
						if (!info.isShow()) {
							AppUtils.cancelNotification(info.getNotifyId(),context);
						}
						continue;
					}

					percent = (int) (current * 100L / totalSize);
					// Each 5% step refreshes the notification and then calls onProgress; e.g.
					// 3,000,000 of 10,000,000 bytes gives 30.
					if (percent > 0 && percent % 5 == 0) {
						if (!info.isShow()) {
							AppUtils.showDownloadNotification(info, context, percent);
						}

						callback.onProgress(percent);
					}
				}

				// On pause the notification is cancelled after onPause.
				if (info.isPause()) {
					callback.onPause(info);
					if (!info.isShow()) {
						AppUtils.cancelNotification(info.getNotifyId(),context);
					}
				}

				// Completion also removes the notification, after onComplete.
				if (current == info.getTotalsize()) {
					info.setComplete(true);
					callback.onComplete(info);
					if (!info.isShow()) {
						AppUtils.cancelNotification(info.getNotifyId(),context);
					}
				}

				outputStream.close();
				inputStream.close();
			} catch (MalformedURLException e) {
				connection.disconnect();
				e.printStackTrace();
				callback.onStart(info);
			} catch (ProtocolException e) {
				connection.disconnect();
				e.printStackTrace();
				callback.onStart(info);
			} catch (IOException e) {
				connection.disconnect();
				e.printStackTrace();
				callback.onStart(info);
			}
			connection.disconnect();
		} else {
			callback.onStart(info);
		}
	}
}
