/*
 * Short-lived activity that starts a notification download from its intent extras and finishes at
 * once. Only when extra "type" is "app" and "url" is present does it build a DownloadInfo whose
 * name and cache file come from the URL, then start a NotifyDownloadThread that reports to a
 * NotificationDownloadListener.
 */
package com.zenteno.youxihezi.ts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenteno.youxihezi.download.NotifyDownloadThread;
import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.util.AppUtils;

public class NotificationDetailsActivity extends Activity {
	
	/**
	 * Self reference that the listener's tasks use as Context.
	 */
	NotificationDetailsActivity activity ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		String url = intent.getStringExtra("url");
		if(type != null && !"".equals(type)){
			if(type.equals("app") && url != null ){
				DownloadInfo d = new DownloadInfo();
				d.setDownloadUrl(url);
				d.setName(AppUtils.getFileName(url));
				d.setDownloadFile(AppUtils.getCacheFile(url));
				NotifyDownloadThread task = new NotifyDownloadThread(d, new NotificationDownloadListener(this), activity);
				task.start();
			}
		}
		finish();
	}

}
