/*
 * Thread that downloads one game's APK. It first finds the total size, asking the server only when
 * the Game has none. It then requests the missing byte range and writes it into the APK file at
 * the stored offset. After each written chunk it saves the new count and sends a progress update.
 * The run reports onDownloadComplete only when the count equals the total, and onDownloadError on
 * an overrun or on an I/O failure not preceded by cancel.
 */
package com.zenteno.youxihezi.download;

import android.content.Context;

import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Thread that downloads one game's APK into a file, resuming from the byte count stored by
 * DownloadDao. Progress, completion and errors are reported through GameDownloadManager.
 */
public final class GameDownloadTask extends Thread {
	private Context context;
	private Game game;
	private GameDownloadManager manager;
	private String productId;
	private String downloadUrl;
	/**
	 * Set by cancel; checked for each chunk and before any error is reported.
	 */
	private boolean cancelled = false;
	
	public GameDownloadTask(Context context, Game game, GameDownloadManager manager) {
		this.context = context;
		this.game = game;
		this.manager = manager;
		// Key for every DownloadDao read and write about this download.
		this.productId = game.getProductID();
	}
	
	public final void cancel() {
		this.cancelled = true;
	}
	
	@Override
	public final void run() {
		// Spaces are percent-encoded before the URL is built. No other characters are escaped.
		downloadUrl = game.getDownloadUrl().replaceAll(" ", "%20");
		// Declared outside the try so finally can close whatever was opened, even after a failure
		// partway through.
		InputStream is = null;
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		try {
			GameDownloadManager.doNothingElse();
			// 获取文件总长度
			if (game.getAllSize() <= 0) {
				// The total size is only requested when it is unknown (zero or less). It is then
				// stored, so a later run skips this request.
				URL url = new URL(downloadUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// On any other response code the total stays at zero or below, so the size
				// comparison below fails for a non-negative stored count and nothing is downloaded
				// or reported.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// getContentLength returns -1 when the server sends no length, and that -1 is
					// then stored as the total.
					int length = conn.getContentLength();
					game.setAllSize(length);
					DownloadDao.getInstance(context).updateDownloadAllSize(productId, length);
					GameDownloadManager.doNothing();
					GameDownloadManager.sendAdapterChanged(context);
					// Closes the size request's connection; the download step opens its own.
					conn.disconnect();
				}
			} else {
				// 更新数据库中的文件总长度字段
				DownloadDao.getInstance(context).updateDownloadAllSize(productId, game.getAllSize());
			}
			// 获取已下载文件长度
			long downloadedSize = DownloadDao.getInstance(context).getDownloadedSize(productId);
			// A stored size at or above the total skips the download request entirely.
			if (downloadedSize < game.getAllSize()) {
				// The download request goes to the URL that AppUtils.getUrlParam returns, not to
				// downloadUrl as used for the size request.
				String urlParam = AppUtils.getUrlParam(downloadUrl);
				URL url = new URL(urlParam);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				// A Range header then asks only for the missing bytes, e.g. 51200 stored of a
				// 102400 total gives bytes=51200-102400.
				conn.setRequestMethod("GET");
				// 从已下载的位置继续下载
				conn.setRequestProperty("Range", "bytes=" + downloadedSize + "-" + game.getAllSize());
				// rwd：每次写入都同步到存储
				raf = new RandomAccessFile(AppUtils.getApkFile(game, context), "rwd");
				// Seeking to the stored offset makes the ranged response bytes land right after
				// what is already in the file.
				raf.seek(downloadedSize);
				is = conn.getInputStream();
				// The buffer holds 20 * 1024 * 5 = 102400 bytes.
				byte[] b = new byte[20 * 1024 * 5];
				int len = 0;
				while ((len = is.read(b)) != -1) {
					// When cancelled, interrupted or paused, the stream is still read to its end.
					// Those bytes are neither written nor counted, so downloadedSize stays equal
					// to what was persisted.
					if (!cancelled && !Thread.currentThread().isInterrupted() && !game.isPause()) {
						// E.g. with a total of 102400 and 100000 already stored, a 4096-byte chunk
						// makes 104096, ends the loop with an error, and writes nothing.
						downloadedSize += len;
						// The check runs before writing, so no byte past the total reaches the
						// file.
						if (downloadedSize > game.getAllSize()) {
							// 异常：下载文件长度大于总长度
							manager.onDownloadError(game, context);
							// Leaving here also skips the completion report, since the count now
							// exceeds the total.
							break;
						}
						raf.write(b, 0, len);
						// Saving after every chunk lets the next run resume exactly where the file
						// ends.
						DownloadDao.getInstance(context).updateDownloadedSize(productId, downloadedSize);
						// Multiplying in long before dividing keeps precision, e.g. 51200 * 100 /
						// 102400 = 50.
						int progress = (int) (downloadedSize * 100 / game.getAllSize());
						// The string ends with the slash; no total is added here.
						String percent = AppUtils.formatFileSize(downloadedSize) + "/";
						if (progress <= 100) {
							// 更新进度
							GameDownloadManager.sendProgress(game, progress, percent);
						}
					}
				}
				if (game.isPause()) {
					GameDownloadManager.doNothing();
				}
				// Completion needs an exact match, so a paused or cancelled run never reports
				// completion.
				if (downloadedSize == game.getAllSize()) {
					// 下载完成
					manager.onDownloadComplete(game, context);
				}
			}
		} catch (MalformedURLException e) {
			// Failures after a cancel are not reported.
			if (!cancelled) {
				// Error paths leave the stored count at the last saved chunk, so a later task
				// resumes from there.
				manager.onDownloadError(game, context);
			}
		} catch (ProtocolException e) {
			if (!cancelled) {
				manager.onDownloadError(game, context);
			}
		} catch (FileNotFoundException e) {
			if (!cancelled) {
				manager.onDownloadError(game, context);
			}
		} catch (IOException e) {
			// MalformedURLException, ProtocolException and FileNotFoundException are all
			// IOExceptions, so their catches must stay above this one to compile; all four report
			// the same way.
			if (!cancelled) {
				manager.onDownloadError(game, context);
			}
		} finally {
			// Each resource is closed separately, so a failure closing one does not skip the
			// others; close errors are ignored.
			if (raf != null)
				try {
					raf.close();
				} catch (IOException e) {
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
				}
			if (conn != null)
				conn.disconnect();
		}
	}
}
