/*
 * Installs a downloaded package on a background thread. The constructor looks up the product id
 * for the download record and reads the silent-install preference. run then either hands the file
 * to AppUtils.installApk or, in silent mode, checks the signature against the installed app and
 * pipes a pm install command into a su shell. User feedback goes through the supplied Handler as
 * the toast Runnables, which read this object's context and appName.
 */
package com.zenteno.youxihezi.download;

import android.content.Context;
import android.os.Handler;

import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.downloadcontrol.GameDownloadManager;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 安装apk线程
 */
public final class ApkInstaller extends Thread
{
	private String productId;
	private String filePath;
	private boolean isSlientInstall;

	Context context;
	String appName;
	private Handler handler;

	public ApkInstaller(Context context, String appName, String filePath, Integer fileId, final Handler handler)
	{
		this.context = context;
		this.appName = appName;
		this.filePath = filePath;
		this.handler = handler;

		DownloadInfoDao dao = new DownloadInfoDao(this.context.getContentResolver());
		// fileId is unboxed here, so a null fileId throws in the caller's thread before the
		// installer is ever started.
		this.productId = dao.queryById(fileId.intValue()).getProductId();

		// Read once at construction, so changing the setting later does not affect an installer
		// that is already built.
		isSlientInstall = new AppPrefs(context).getBooleanDefaultFalse("isslientinstall");
	}

	@Override
	public final void run()
	{
		if (new File(filePath).exists())
		{
			File packageFile = new File(filePath);

			if (isSlientInstall)
			{
				// Toasts run on the Handler's thread, not on this worker thread, so they may
				// appear after later steps have begun.
				handler.post(new StartInstallToast(this));

				if (!AppUtils.isSignatureMatch(context, productId, packageFile.getPath()))
				{
					// 签名校验 不一致
					handler.post(new SignatureMismatchToast(this));
				}
				else
				{
					// 可以安装
					GameDownloadManager.getInstance();
					GameDownloadManager.sendAdapterChanged(context);

					OutputStream outStream = null;
					InputStream inStream = null;

					try
					{
						Process process = Runtime.getRuntime().exec("su");

						outStream = process.getOutputStream();
						String fullPath = packageFile.getPath();
						// 路径加引号，避免被 shell 解析
						String command = "pm install -r '" + fullPath.replace("'", "'\\''") + "'\n";

						outStream.write(command.getBytes());
						// the shell ends after the command, so its output ends too
						outStream.write("exit\n".getBytes());
						outStream.flush();

						inStream = process.getInputStream();
						byte[] buffer = new byte[100 * 1024];

						// Reading stdout until -1 blocks this thread until the shell exits after
						// "exit". The install has therefore ended before run returns, and the
						// output itself is discarded.
						while (inStream.read(buffer) != -1)
						{
						}

					}
					catch (IOException e)
					{
						// Failure is reported only when starting or talking to the shell throws;
						// pm's own output is not read for a result.
						handler.post(new InstallFailedToast(this));
						// 更新
						GameDownloadManager.getInstance();
						GameDownloadManager.sendAdapterChanged(context);
					}
					catch (Exception e1)
					{
						handler.post(new InstallFailedToast(this));
						// 更新
						GameDownloadManager.getInstance();
						GameDownloadManager.sendAdapterChanged(context);

					}
					finally
					{
						try
						{
							if (outStream != null)
							{
								outStream.flush();
								outStream.close();
							}
							if (inStream != null)
								inStream.close();
						}
						catch (IOException e2)
						{
							e2.printStackTrace();
						}
					}
				}

			}
			else
			{
				// The non-silent path delegates entirely and posts no toasts from here.
				AppUtils.installApk(filePath, context);
			}
		}
		else
		{
			// 文件不存在
			handler.post(new FileMissingToast(this));
		}
	}
}
