/*
 * Extracts a zip archive on a background thread into the directory stored under the "releaseDir"
 * preference, reporting to an optional ExtractListener. run first sums the entry sizes to get a
 * progress total. It then walks the entries again, creating directories and copying files through
 * resolveEntry, which rejects names that would land outside the release directory. setListener
 * must be called before start for onStart to be received.
 */
package com.zenteno.youxihezi.download;

import android.content.Context;

import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor extends Thread
{
	private AppPrefs settings;

	private File targetDir;
	private String releaseDir;
	private String zipPath;

	private Context context;
	private ExtractListener listener;

	/**
	 * The archive path is taken from the package's download file.
	 */
	public ZipExtractor(DataPackage dataPkg, Context context)
	{
		settings = new AppPrefs(context);
		targetDir = AppUtils.getDownloadFile(dataPkg, context);
		zipPath = targetDir.getPath();
		// releaseDir is prefixed directly to entry names, so it is expected to end with a
		// separator.
		releaseDir = settings.getStringOrEmpty("releaseDir");
		settings = null;

		this.context = context;
	}

	public ZipExtractor(String dirPath, Context context)
	{
		settings = new AppPrefs(context);
		releaseDir = settings.getStringOrEmpty("releaseDir");

		zipPath = dirPath;
		this.context = context;
	}

	public final void setListener(ExtractListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Canonicalizes the release directory and the entry path and accepts the entry only when it
	 * equals or lies under that base. With releaseDir "/sdcard/rel/", the base is "/sdcard/rel":
	 * "a/b.txt" resolves to "/sdcard/rel/a/b.txt" and passes, while "../x" resolves to "/sdcard/x"
	 * and throws.
	 */
	private File resolveEntry(String name) throws IOException
	{
		// Appending "x" makes getParentFile return releaseDir itself when it ends with a
		// separator; with no parent, the working directory is used.
		File parent = new File(releaseDir + "x").getParentFile();
		String basePath = (parent != null ? parent : new File(".")).getCanonicalPath();
		File file = new File(releaseDir + name);
		String path = file.getCanonicalPath();
		if (!path.equals(basePath) && !path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator))
		{
			throw new IOException("Invalid zip entry: " + name);
		}
		return file;
	}

	@Override
	public final void run()
	{
		byte[] buffer = new byte[1024];

		if (listener != null)
		{
			listener.onStart();
		}

		try
		{
			File zipFile = new File(zipPath);
			ZipFile zip = new ZipFile(zipFile);

			Enumeration<? extends ZipEntry> enumeration = zip.entries();

			// 获取压缩文件夹包里 所有文件大小
			long allSize = 0;
			while (enumeration.hasMoreElements())
			{
				InputStream in = zip.getInputStream((enumeration.nextElement()));
				// The total is the sum of available() over the entry streams and serves only as
				// the progress denominator.
				allSize += (long) in.available();
				in.close();
			}

			long extractedSize = 0;

			enumeration = zip.entries();
			while (enumeration.hasMoreElements())
			{
				ZipEntry entry = enumeration.nextElement();// 单个文件或目录
				if (entry.isDirectory())
				{
					resolveEntry(entry.getName()).mkdirs();
				}
				else
				{
					File file = resolveEntry(entry.getName());

					if (!file.getParentFile().exists())
					{
						file.getParentFile().mkdirs();
					}

					InputStream in = zip.getInputStream(entry);
					FileOutputStream bos = new FileOutputStream(file);
					int len;
					while ((len = in.read(buffer)) > 0)
					{
						bos.write(buffer, 0, len);

						extractedSize += len;
						// An allSize of zero skips progress, which avoids dividing by zero.
						if (allSize != 0)
						{
							int percent = (int) (extractedSize * 100 / allSize);
							// Only even percents are reported, and the same percent can repeat
							// across consecutive buffers.
							if (percent >= 0 && (percent % 2) == 0 && listener != null)
								listener.onProgress(percent);
						}
					}
					bos.close();
					in.close();
				}
			}

			zip.close();
			if (listener != null)
				listener.onComplete();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// An IOException, including a rejected entry, stops extraction, and files already
			// written stay in place.
			if (listener != null)
				listener.onError();
		}
	}
}
