package com.zenteno.youxihezi.application;

import com.baidu.frontia.FrontiaApplication;
import com.c.a.b.a.k;
import com.c.a.b.f;
import com.c.a.b.g;
import com.c.a.b.h;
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
		downloadMap = new HashMap<Integer,DownloadTask>();
		downloadList = new ArrayList<DownloadTask>();
		downloadNames = new HashMap<Integer,String>();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		
		g imageConfig = new h(this)
        .a()
        .b()
        .a(new com.c.a.a.a.b.c())
        .a(k.LIFO)
        .c();
	    f.a().a(imageConfig);
	}
}
