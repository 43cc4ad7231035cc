package com.zenteno.youxihezi.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.widget.RemoteViews;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.WelcomActivity;
import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.Tuijian;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 应用程序类：用于保存调用的一些公共数据
 */
public final class AppUtils {

	public static int pageSize = 5;
	/**
	 * 新游戏数量
	 */
	public static int newGameCount = 0;
	/**
	 * 可更新游戏数量
	 */
	public static int updateCount = 0;
	/**
	 * 正在下载游戏数量
	 */
	public static int downloadCount = 0;
	public static ArrayList<Game> gameList = new ArrayList<Game>();
	public static ArrayList<Game> updateGameList = new ArrayList<Game>();
	public static int selectedIndex = 0;
	public static ArrayList<Tuijian> tuijianList = new ArrayList<Tuijian>();
	public static ArrayList<Tuijian> recommendList = new ArrayList<Tuijian>();

    public static int dpToPx(Context context, float f) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (f * scale + 0.5f);
    }
    public static String getIconUrl(int id) {
		return "http://1.iconserver.example/shuaijizhushou/app/icon/" + id + ".png";
	}
    
	public static String getStatUrl(int gameId, String url,Context context) {
		AppPrefs prefs = new AppPrefs(context);
		String jsonUrl = "http://data.gameportal.example/Stat.ashx?"
				+ "action=youximobile" + "&GameID=" + gameId
				+ "&DeviceManufacturer="
				+ urlEncode(prefs.getStringOrEmpty("DeviceManufacturer"))
				+ "&DeviceName=" + urlEncode(prefs.getStringOrEmpty("DeviceName"))
				+ "&DeviceFirmwareVersion="
				+ urlEncode(prefs.getStringOrEmpty("DeviceFirmwareVersion"))
				+ "&DeviceUniqueID="
				+ urlEncode(prefs.getStringOrEmpty("DeviceUniqueID"))
				+ "&url=" + url;
		return jsonUrl;
	}

	private static String urlEncode(String str) {
		return str != null ? URLEncoder.encode(str) : "";
	}

	public static String getMedalSmallUrl(String id) {
		return "http://img.gameportal.example/medals/small/" + id + ".png";
	}
	/**
	 * 取消通知栏的显示
	 */
	public static void cancelNotification(int id,Context context){
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(id);
	}
	
	/**
	 * 同时处理多个通知
	 */
	public static void showDownloadNotification(DownloadInfo downloadInfo,
			Context context,int progress) {

		String tickerText = downloadInfo.getName() + "开始下载";

		int icon = android.R.drawable.stat_sys_download;
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,new Intent(), 0);
		Notification notification = new Notification(icon, tickerText, when);
		
		RemoteViews notice = new RemoteViews(context.getPackageName(),R.layout.notification_down);
		notice.setProgressBar(R.id.pb, 100, progress, false);
		notice.setTextViewText(R.id.tv,AppUtils2.getFileName(downloadInfo.getDownloadUrl()));
		notification.contentView = notice;
		notification.contentIntent = contentIntent;
		
		notificationManager.notify(downloadInfo.getNotifyId(),notification);
	}
	
	/**
	 * 判定当前网络是否可用
	 * @return true可用,false不可用
	 */
	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		// mobile 3G Data Network
		NetworkInfo mInfo = cManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		State mState = mInfo != null ? mInfo.getState() : null;
		// wifi
		State wState = cManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		// State.CONNECTED.equals(wState) == true -->连有wifi
		// (State.CONNECTED.equals(mState) == true) == true --> 连了3G上网
		if (State.CONNECTED.equals(wState)
				|| State.CONNECTED.equals(mState)) {
			return true;
		} else {
			return false;
		}
	}
	public static int getNetworkType(Context context) {
		int result = 0;
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		// mobile 3G Data Network
		NetworkInfo mInfo = cManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		State mState = mInfo != null ? mInfo.getState() : null;
		// wifi
		State wState = cManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).getState();
		// State.CONNECTED.equals(wState) == true -->连有wifi
		// (State.CONNECTED.equals(mState) == true) == true --> 连了3G上网
		if (State.CONNECTED.equals(mState)) {
			result = 1;
		} else if(State.CONNECTED.equals(wState)){
			result = 2;
		}
		return result;
	}

	public static String getMedalBigUrl(String id) {
		return "http://img.gameportal.example/medals/big/" + id + ".png";
	}
	
	public static String getGiftUrl(int giftId){
		return "www.gameportal.example/libao/"+giftId+".html";
	}
	
	/**
	 * 显示游戏在通知栏中来更新游戏
	 */
	public static void showUpdateNotification(int updateCount,String gamename,Context context){
		String tickerText = "您有"+updateCount+"款游戏可更新";
		
		int icon = R.drawable.logo;
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, WelcomActivity.class);
		intent.putExtra("service", 1);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,intent, 0);
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags = notification.FLAG_AUTO_CANCEL;
		
		RemoteViews notice = new RemoteViews(context.getPackageName(),R.layout.notification);
		notice.setTextViewText(R.id.tv, "游戏盒子提醒您，"+gamename+"等"+updateCount+"款游戏有更新");
		notification.contentView = notice;
		notification.contentIntent = contentIntent;
		
		notificationManager.notify(1,notification);
	}

	public static String getBbsUrl(int topicId) {
		
		return "www.gameportal.example/bbs/"+topicId+".html";
	}

	public static String getUrlParam(String url){
		String result = "";
		int index = url.lastIndexOf("&url=");
		result = url.substring(index+5);
		return result;
	}
	
	public static void cancelUpdateNotification(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1);
    }
	
	public static String stripHtml(String htmlStr) {
        String result = "";     
        htmlStr = htmlStr.replaceAll("<br/>", "\n");
        try {     
             result = Pattern.compile("<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>", Pattern.CASE_INSENSITIVE).matcher(htmlStr).replaceAll ("");     
             result = Pattern.compile ("<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>", Pattern.CASE_INSENSITIVE).matcher(result).replaceAll ("");     
             result = Pattern.compile ("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(result).replaceAll ("");     
       } catch (Exception e) {     
       }
         result = result.replaceAll("&nbsp", "").replaceAll(";", "");
       return result;
    }
}
