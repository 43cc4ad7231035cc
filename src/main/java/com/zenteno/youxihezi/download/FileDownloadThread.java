/*
 * Downloads one URL with an HTTP GET into a cache file that AppUtils picks from that URL, running
 * on its own thread. Progress goes into the shared DownloadInfo (total size, downloaded size,
 * complete flag) and is reported through the DownloadCallback. Another thread can stop the
 * transfer by setting the info's pause flag, which the read loop checks after every chunk. Every
 * failure is reported as onStart, not as a separate error, and that includes a content length that
 * is not positive.
 */
package com.zenteno.youxihezi.download;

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

public final class FileDownloadThread extends Thread {
	private DownloadInfo info;
	private DownloadCallback callback;

	private File file;
	private OutputStream outputStream;

	public FileDownloadThread(DownloadInfo info, DownloadCallback callback) {
		this.callback = callback;

		this.info = info;
		// The target file is fixed at construction and stored on the info, so callers can read it
		// before run starts.
		file = AppUtils.getCacheFile(info.getDownloadUrl());
		info.setDownloadFile(file);
	}

	@Override
	public final void run() {
		// Only spaces are escaped; every other character goes into the URL unchanged.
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
			// Opening with append set to false truncates any earlier partial file, so every run
			// restarts from byte zero.
			outputStream = new FileOutputStream(file, false);
		} catch (FileNotFoundException e1) {
			connection.disconnect();
			callback.onStart(info);
			return;
		}
		int totalSize = connection.getContentLength();

		// An unknown length (-1) or a zero length is treated as failure, since the percentage
		// below divides by totalSize.
		if (totalSize > 0) {
			info.setTotalsize(totalSize);
			try {
				int bytesRead = 0;
				int current = 0;
				int percent = 0;
				byte[] cache = new byte[100 * 1024];

				InputStream inputStream = connection.getInputStream();

				while (true) {
					bytesRead = inputStream.read(cache);
					if (bytesRead == -1) {
						break;
					}

					// On pause the chunk just read is dropped, so the file holds only the earlier
					// chunks that were fully written.
					if (info.isPause()) {
						break;
					}

					outputStream.write(cache, 0, bytesRead);
					current += bytesRead;
					info.setDownloadsize(current);
					// Multiplying as a long keeps the product from overflowing int; e.g.
					// 52,428,800 of 104,857,600 bytes gives 50.
					percent = (int) (current * 100L / totalSize);
					// Fires only when the integer percent falls on a multiple of 5, so a step can
					// be skipped when one 100 KB chunk crosses it, or repeated when several chunks
					// stay inside it.
					if (percent > 0 && percent % 5 == 0) {
						callback.onProgress(percent);
					}
				}

				if (info.isPause()) {
					callback.onPause(info);
				}

				// Completion needs the byte count to match the advertised length exactly; a stream
				// that ends short without a pause calls neither onPause nor onComplete.
				if (current == info.getTotalsize()) {
					info.setComplete(true);
					callback.onComplete(info);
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
