/*
 * Sets up process-wide state at application start: it creates the shared download collections,
 * installs CrashHandler as the default uncaught-exception handler and configures the global image
 * loader once. The static collections are null until onCreate runs, so their getters return usable
 * values only after that.
 */
package com.zenteno.youxihezi.application;

import com.baidu.frontia.FrontiaApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenteno.youxihezi.activities.download.DownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashApplication extends FrontiaApplication {
	public static Map<Integer,DownloadTask> downloadMap;
	public static Map<Integer,String> downloadNames;
	public static List<DownloadTask> downloadList;
	
	public static Map<Integer,DownloadTask> getDownloadMap() {
		return downloadMap;
	}

	public static List<DownloadTask> getDownloadList() {
		return downloadList;
	}
	
	
	public static Map<Integer, String> getDownloadNames() {
		return downloadNames;
	}

	@Override
	public void onCreate() { 
		super.onCreate();
		// These static collections are rebuilt on every process start, so their contents do not
		// carry over a restart.
		downloadMap = new HashMap<Integer,DownloadTask>();
		downloadList = new ArrayList<DownloadTask>();
		downloadNames = new HashMap<Integer,String>();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		
		// Images are cached in memory at a single size, disk cache files are named by MD5 hash,
		// and the most recently queued request is processed first.
		ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(this)
        .denyCacheImageMultipleSizesInMemory()
        .writeDebugLogs()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .build();
	    ImageLoader.getInstance().init(imageConfig);
	}
}
