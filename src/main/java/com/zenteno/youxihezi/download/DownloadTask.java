/*
 * Downloads a data package into a temp file with resume support. run marks the package resumed and
 * fetches and stores the total size if it is unknown. It then requests a byte range starting at
 * the saved download count and writes to the temp file from that offset. Each chunk updates the
 * database count and sends a percent to the manager. Pause, cancel or interrupt stop the writing,
 * after which the manager is told to pause or finish. Errors mark the package failed unless the
 * task was cancelled.
 */
package com.zenteno.youxihezi.download;

import android.content.Context;

import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.downloadcontrol.PackageDownloadManager;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public final class DownloadTask extends Thread
{
	private Context context;
	private DataPackage dataPackage;
	private PackageDownloadManager manager;

	private String downloadUrl;
	private String productId;

	/**
	 * Set by cancel; run checks it for each chunk and before reporting a failure.
	 */
	private boolean cancelled = false;

	public DownloadTask(Context context, final DataPackage dataPackage, PackageDownloadManager manager)
	{
		this.context = context;
		this.dataPackage = dataPackage;
		this.manager = manager;

		// Only spaces are percent-encoded; all other characters reach new URL unchanged.
		this.downloadUrl = dataPackage.getDownloadUrl().replaceAll(" ", "%20");
		this.productId = dataPackage.getProductID();
	}

	public final void cancel()
	{
		cancelled = true;
	}

	@Override
	public final void run()
	{
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		try
		{
			PackageDownloadManager manager = this.manager;
			DataPackage dataPackage = this.dataPackage;
			Context context = this.context;
			manager.resumeDownload(dataPackage);

			URL url = new URL(downloadUrl);

			// A zero or negative size means the total is unknown, so a first request only reads
			// Content-Length. If that response is not 200, the size stays unknown.
			if (dataPackage.getAllSize() <= 0)
			{
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");

				if (conn.getResponseCode() == 200)
				{
					// getContentLength returns -1 when the header is absent, and that value is
					// then stored as the size.
					int size = conn.getContentLength();
					dataPackage.setAllSize(size);

					DownloadDao.getInstance(context).updateDataPackageAllSize(productId, size);

					PackageDownloadManager.getInstance();
					PackageDownloadManager.sendAdapterChanged(context);

					conn.disconnect();
				}
			}
			else
			{
				DownloadDao.getInstance(context).updateDataPackageAllSize(productId, dataPackage.getAllSize());
			}

			// 查询本地数据库的下载进度
			long downSize = DownloadDao.getInstance(context).getDataPackageDownSize(productId);

			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");


			conn.setRequestProperty("Range", "bytes=" + downSize + "-" + dataPackage.getAllSize());

			// "rwd" mode makes each write reach the storage device synchronously.
			raf = new RandomAccessFile(AppUtils.getTempApkFile(dataPackage, context), "rwd");
			raf.seek(downSize);

			in = conn.getInputStream();

			int buffSize = 100 * 1024;
			int len = 0;
			byte[] buffer = new byte[buffSize];
			while ((len = in.read(buffer)) != -1)
			{
				// When this condition fails, the loop keeps reading the stream to its end but
				// writes nothing.
				if (!cancelled && !Thread.currentThread().isInterrupted() && !dataPackage.isPause())
				{
					downSize = downSize + len;// 每次救下累加
					// A byte count beyond the known total means the size is inconsistent, so the
					// package is marked failed and the loop stops.
					if (downSize > dataPackage.getAllSize())
					{
						manager.markFailed(dataPackage, context);
						break;
					}
					raf.write(buffer, 0, len);

					// 写到本地数据库
					DownloadDao.getInstance(context).updateDataPackageDownSize(productId, downSize);

					// 计算百分比
					int progress = (int) (downSize * 100 / dataPackage.getAllSize());
					String downloadedFile = AppUtils.formatFileSize(downSize);

					// 更新进度
					if (progress <= 100)
					{
						// For example, 5242880 of 10485760 bytes gives 50. The text sent is the
						// formatted downloaded size followed by "/".
						manager.sendProgress(dataPackage, progress, new StringBuilder(String.valueOf(downloadedFile))
								.append("/").toString());
					}
				}
			}
			if (dataPackage.isPause())
			{
				manager.pauseDownload(dataPackage);
			}
			// 下载结束
			if (downSize == dataPackage.getAllSize())
			{
				// Only exact equality counts as finished; a shorter total leaves the package
				// neither finished nor failed.
				manager.finishDownload(dataPackage, context);
			}
		}
		catch (MalformedURLException e)
		{
			// Exceptions after cancel come from stopping the task and are not reported.
			if (!cancelled)
				manager.markFailed(dataPackage, context);
		}
		catch (ProtocolException e)
		{
			if (!cancelled)
				manager.markFailed(dataPackage, context);
		}
		catch (FileNotFoundException e)
		{
			if (!cancelled)
				manager.markFailed(dataPackage, context);
		}
		catch (IOException e)
		{
			if (!cancelled)
			{
				manager.markFailed(dataPackage, context);
			}
		}
		finally
		{
			if (raf != null)
			{
				try
				{
					raf.close();
				}
				catch (IOException e)
				{
				}
			}

			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}

			if (conn != null)
			{
				conn.disconnect();
			}
		}

	}

}
