/*
 * Reads the app's cache file "youxihezi.sm" from the cache directory as one string. Each line gets
 * "\r\n" appended, including the last; a missing file gives an empty string, and a read error
 * gives whatever was read before it.
 */
package com.zenteno.youxihezi.activities.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 * 读取程序缓存文件数据
 */
public final class CacheReader {

	/**
	 * 读取缓存文件
	 */
	public static String readCacheFile(Context context) {
		StringBuffer sBuffer = new StringBuffer();
		File file = new File(context.getCacheDir(), "youxihezi.sm");
		if (file.exists()) {
			BufferedReader bufferedReader = null;
			try {
				FileInputStream fis = new FileInputStream(file);
				// Bytes are decoded with the platform's default charset.
				InputStreamReader inputStreamReader = new InputStreamReader(fis);
				bufferedReader = new BufferedReader(inputStreamReader);
				String str = null;
				while ((str = bufferedReader.readLine()) != null) {
					sBuffer.append(str).append("\r\n");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The reader is closed in finally so the file handle is released even after an
				// IOException.
				if (null != bufferedReader) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return sBuffer.toString();
	}

}
