/*
 * Stateless helpers for the download code: percent arithmetic for the notification updates, and
 * the local file name built from a task id and the URL's extension.
 */
package com.zenteno.youxihezi.activities.download.common;

import android.text.TextUtils;

public final class DownloadUtils {

	/**
	 * 下载百分比
	 * 
	 * @param totalBytes
	 *          总字节大小
	 * @param downloadedBytes
	 *          下载到的字节
	 * @return 百分比
	 */
	public static int calcPercent(long totalBytes, long downloadedBytes) {
		// Totals of -1 or 0 give 0 instead of dividing; 100L keeps the product in long, e.g. 512
		// of 2048 bytes gives 25.
		if ((totalBytes == -1L) || (totalBytes == 0L))
			return 0;
		return (int) (100L * downloadedBytes / totalBytes);
	}

	/**
	 * 根据下载来源及下载id来生成下载文件名
	 * 
	 * @param url 下载文件来源
	 * @param taskId 下载id
	 * @return 下载文件名
	 */
	public static String buildApkName(String url, int taskId) {
		String fileName = "";
		try {
			if (!TextUtils.isEmpty(url)) {
				// A URL without a dot yields the whole string here and gets .apk; task 7 with a
				// .zip URL gives 7.zip, and an empty URL returns "".
				String extensionName = url.substring(url.lastIndexOf(".") + 1);
				if ("zip".equals(extensionName) || "gzip".equals(extensionName))
					fileName = new StringBuilder().append(taskId)
							.append(".")
							.append(extensionName)
							.toString();
				else
					fileName = new StringBuilder().append(taskId).append(".apk")
							.toString();
			}
		} catch (Exception e) {
			fileName = new StringBuilder().append(taskId).append(".apk")
					.toString();
		}
		return fileName;
	}
}
