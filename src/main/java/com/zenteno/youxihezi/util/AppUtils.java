/*
 * Supplies static helpers for a game download client: it builds server and image URLs, posts and
 * cancels status-bar notifications, checks connectivity and storage, resolves APK paths, compares
 * version strings, formats timestamps and probes for root. The public static lists and counters
 * are shared mutable state that other code reads and writes directly, with no synchronization.
 * getApkFile, getDownloadFile and getTempApkFile all take the directory from DownloadDao and the
 * name from getFileName, so the delete helpers target exactly the paths the download side
 * produces. Update detection runs checkGameUpdate → isVersionStringLess → padVersionParts →
 * isVersionPartsLess.
 */
package com.zenteno.youxihezi.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.WelcomActivity;
import com.zenteno.youxihezi.database.DownloadDao;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.model.DownloadInfo;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.Tuijian;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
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
	/**
	 * These lists are handed out by reference, so callers that clear or refill them change what
	 * every other reader sees.
	 */
	public static ArrayList<Game> gameList = new ArrayList<Game>();
	public static ArrayList<Game> updateGameList = new ArrayList<Game>();
	public static int selectedIndex = 0;
	public static ArrayList<Tuijian> tuijianList = new ArrayList<Tuijian>();
	public static ArrayList<Tuijian> recommendList = new ArrayList<Tuijian>();

    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 rather than 4.
     */
    public static int dpToPx(Context context, float f) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (f * scale + 0.5f);
    }
    public static String getIconUrl(int id) {
		return "http://1.iconserver.example/shuaijizhushou/app/icon/" + id + ".png";
	}
    
	/**
	 * Each device value comes from AppPrefs and goes through urlEncode, but url is appended
	 * unencoded and last. That lets getUrlParam recover it by taking everything after the final
	 * "&url=".
	 */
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

	/**
	 * A null input becomes an empty string, so a missing preference still yields a well-formed
	 * "key=" pair. The one-argument URLEncoder.encode uses the platform default charset.
	 */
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
		// The label is the last path segment of the download URL, so "…/files/game.apk" shows as
		// "game.apk".
		notice.setTextViewText(R.id.tv,AppUtils.getFileName(downloadInfo.getDownloadUrl()));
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
	/**
	 * Returns 0 for no connection, 1 for mobile and 2 for Wi-Fi. Mobile is tested first, so the
	 * result is 1 when both are connected.
	 */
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
		// The activity is launched with the extra "service"=1, and FLAG_AUTO_CANCEL dismisses the
		// notice once it is tapped.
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
	
	/**
	 * <br/> becomes a newline first so line breaks survive the tag removal. Script and style
	 * blocks are dropped with their bodies before the generic tag pass, because that pass alone
	 * would leave their contents as text. Example: "a<br/>b&nbsp;<b>c</b>" becomes "a\nb&nbsp;c",
	 * then "a\nb;c", then "a\nbc".
	 */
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

	/**
	 * Builds the path as the product's download directory, the URL's file name and ".temp". It
	 * sits beside the file getDownloadFile returns, and the parent directories are created as a
	 * side effect.
	 */
	public static File getTempApkFile(DataPackage dataPackage, Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(DownloadDao.getInstance(context)
				.getDownloadDirectory(dataPackage.getProductID()))
				.append(File.separator)
				.append(getFileName(dataPackage.getDownloadUrl()))
				.append(".temp");
		File file = new File(sb.toString());
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * Appends "0" in place until the list has four entries and returns the same list, so ["1","2"]
	 * becomes ["1","2","0","0"]. Lists already at four or more entries are untouched, and null is
	 * returned as null.
	 */
	private static ArrayList<String> padVersionParts(ArrayList<String> arrayList) {
		final ArrayList<String> EMPTY_ARRAY = null;
		if (arrayList != null) {
			while (arrayList.size() < 4) {
				arrayList.add("0");
				if (arrayList.size() >= 4) {
					return arrayList;
				}
			}
			return arrayList;
		} else {
			return EMPTY_ARRAY;
		}
	}

	/**
	 * Divides bytes by 1024² and keeps two decimals: 1572864 becomes "1.50M".
	 */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		return new StringBuilder(String.valueOf(df.format(size / (1024.00 * 1024.00)))).append("M").toString();
	}

	/**
	 * If pkgName is not installed, the result is true. Otherwise the toCharsString forms of every
	 * signature are concatenated in array order for the installed package and for the archive, and
	 * the two strings are compared.
	 */
	public static boolean isSignatureMatch(Context context, String pkgName, String srcApkPath) {
		boolean match = false;
		PackageManager pm = context.getPackageManager();
		PackageInfo currentPkg = null;
		try {
			currentPkg = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
		} catch (NameNotFoundException e) {
			return true;
		}
		StringBuilder _currentSign = new StringBuilder("");
		StringBuilder _destSign = new StringBuilder("");
		PackageInfo destPkg = pm.getPackageArchiveInfo(srcApkPath, PackageManager.GET_SIGNATURES);
		// An archive that cannot be parsed gives a null PackageInfo and the method returns false.
		// An archive whose signatures array is null returns true.
		if (destPkg != null) {
			Signature[] currentSignature = currentPkg.signatures;
			Signature[] destSignature = destPkg.signatures;
			for (Signature s : currentSignature) {
				_currentSign.append(s.toCharsString());
			}
			if (destSignature == null) {
				return true;
			}
			for (Signature s : destSignature) {
				_destSign.append(s.toCharsString());
			}
			match = _currentSign.toString().equals(_destSign.toString());
		}
		return match;
	}

	/**
	 * Scans every installed package linearly. pkgName must be non-null or equals() throws.
	 */
	public static boolean isPackageInstalled(Context mContext, String pkgName) {
		boolean isExist = false;
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
		for (PackageInfo pif : installedPackages) {
			if (pkgName.equals(pif.packageName)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Counts any non-empty stdout from "echo test" under su as root access. runRootCommand returns
	 * "" when su fails, so failure gives false. This blocks until the su process exits.
	 */
	public static boolean hasRootAccess() {
		return !"".equals(runRootCommand("echo test"));
	}

	/**
	 * Returns the text after the last '/', or the whole string when there is no slash because
	 * lastIndexOf gives -1. A trailing slash yields "", as do null and empty input.
	 */
	public static String getFileName(String url) {
		if (url != null && !"".equals(url)) {
			int index = url.lastIndexOf("/");
			return url.substring(index + 1);
		}
		return "";
	}

	/**
	 * Both the given time and the current time are cut to minute precision by formatting and
	 * reparsing with the same pattern. A time inside the current minute is therefore not "before",
	 * and a parse failure yields false.
	 */
	public static boolean isBeforeNow(String date) {
		boolean before = false;
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date end = fmt.parse(formatMinuteTime(date));
			String date2 = fmt.format(new Date(System.currentTimeMillis()));
			Date now = fmt.parse(date2);
			before = end.before(now);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return before;
	}

	/**
	 * Uses only the first signed integer in the text as epoch milliseconds, unlike the formatters
	 * further down, which keep the last one. For "abc123def45" this uses 123 where they would use
	 * 45. With no digits the value is 0, the epoch in the local zone.
	 */
	public static String formatMinuteTime(String date) {
		String pattern = "-?\\d+";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(date);
		long timestamp = 0L;
		// 只取第一个数字
		if (matcher.find()) {
			timestamp = Long.parseLong(matcher.group());
		}
		Date time = new Date(timestamp);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(time);
	}

	/**
	 * Reads the bundled raw resource in full. readInternalFileOrDefault uses it as the fallback
	 * when the saved copy is missing or empty.
	 */
	public static String loadAllGamesJson(Context context) {
		Resources res = context.getResources();
		InputStream is = res.openRawResource(R.raw.allgames);
		String jsonStr = readStreamToString(is);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("");
		stringBuilder.append(jsonStr);
		return stringBuilder.toString();
	}

	/**
	 * Reads in 2 KB chunks into a byte buffer, closes the stream in every case and decodes with
	 * the platform default charset. Callers must not reuse the stream afterwards.
	 */
	private static String readStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int size = 2 * 1024;
		byte[] data = new byte[size];
		int length = -1;
		try {
			while ((length = is.read(data)) != -1) {
				bytes.write(data, 0, length);
			}
		} catch (IOException e) {
			// 读取失败时返回已读取的内容
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {

				}
			}
		}
		// 读取完毕后统一解码，避免多字节字符在分块处被截断
		sb.append(new String(bytes.toByteArray()));
		return sb.toString();
	}

	public static String getCurrentDateTime() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return fmt.format(new Date());
	}

	/**
	 * Uses the same minute pattern as formatMinuteTime and isBeforeNow.
	 */
	public static String getCurrentMinute() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return fmt.format(new Date(System.currentTimeMillis()));
	}

	public static void installApk(String apkPath, Context mContext) {
		File file = new File(apkPath);
		Uri uri = Uri.fromFile(file);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(install);
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns true only when both strings are non-empty and installedVersion ranks below
	 * newerVersion. Example: "1.2" vs "1.10" pads to [1,2,0,0] and [1,10,0,0], and 2 < 10 gives
	 * true. Any exception thrown during the comparison counts as "less".
	 */
	public static boolean isVersionStringLess(String installedVersion, String newerVersion) {
		boolean isLess = false;
		if (installedVersion != null && !"".equals(installedVersion)
				&& newerVersion != null && !"".equals(newerVersion)) {
			try {
				ArrayList<String> installedVersionParts = new ArrayList<String>();
				ArrayList<String> newerVersionParts = new ArrayList<String>();
				String installedVersionIndexes[] = null;
				if (installedVersion.contains("."))
					installedVersionIndexes = installedVersion.split("\\.");
				if (installedVersionIndexes != null) {
					for (String index : installedVersionIndexes) {
						installedVersionParts.add(index);
					}
				}
				installedVersionParts.size();
				ArrayList<String> firstPaddedList = padVersionParts(installedVersionParts);
				String newerVersionIndexes[] = null;
				if (newerVersion.contains("."))
					newerVersionIndexes = newerVersion.split("\\.");
				if (newerVersionIndexes != null) {
					for (String index : newerVersionIndexes) {
						newerVersionParts.add(index);
					}
				}
				newerVersionParts.size();
				ArrayList<String> secondPaddedList = padVersionParts(newerVersionParts);
				if (firstPaddedList != null && secondPaddedList != null) {
					isLess = isVersionPartsLess(firstPaddedList, secondPaddedList);
				}
			} catch (Exception e) {
				isLess = true;
			}
		}
		return isLess;
	}

	/**
	 * Only the first four positions are compared, so a fifth part never affects the result.
	 * Numeric parts compare by value, so "01" and "1" are equal and the loop continues. A
	 * differing pair where either side is non-numeric returns true immediately.
	 */
	private static boolean isVersionPartsLess(ArrayList<String> firstList, ArrayList<String> secondList) {
		for (int i = 0; i < 4; i++) {
			String firstStr = firstList.get(i);
			String secondStr = secondList.get(i);
			if (!firstStr.equals(secondStr)) {
				if (isInteger(firstStr) && isInteger(secondStr)) {
					int firstInt = Integer.parseInt(firstStr);
					int secondInt = Integer.parseInt(secondStr);
					if (firstInt < secondInt) {
						return true;
					} else if (firstInt != secondInt) {
						return false;
					}
				} else if ((isInteger(firstStr) && !isInteger(secondStr))
						|| (isInteger(secondStr) && !isInteger(firstStr))) {
					return true;
				} else if (!firstStr.equals(secondStr)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An empty string, meaning the file is missing or empty, triggers the fallback to the bundled
	 * games JSON.
	 */
	public static String readInternalFileOrDefault(Context context, String fileName) {
		String data = readInternalFile(context, fileName);
		if ("".equals(data)) {
			data = loadAllGamesJson(context);
		}
		return data;
	}

	/**
	 * Anything Integer.parseInt rejects gives false, including null and values beyond int range
	 * such as "9999999999". isVersionPartsLess then treats such parts as non-numeric.
	 */
	private static boolean isInteger(String input) {
		boolean ret = false;
		try {
			Integer.parseInt(input);
			ret = true;
		} catch (NumberFormatException exception) {
		}
		return ret;
	}

	/**
	 * Resolves the same path as getDownloadFile, but from a Game. It matches only if the game's
	 * product id and download URL equal the package's. Parent directories are created as a side
	 * effect.
	 */
	public static File getApkFile(Game game, Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(DownloadDao.getInstance(context).getDownloadDirectory(game.getProductID()))
				.append(File.separator)
				.append(getFileName(game.getDownloadUrl()));
		File file = new File(sb.toString());
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * MODE_PRIVATE replaces any existing file with the same name. Text is copied in 10-char
	 * chunks, each encoded with the default charset and flushed. An IOException propagates to the
	 * caller.
	 */
	public static void writeInternalFile(Context context, String file, String contents) throws IOException {
		FileOutputStream outputStream = context.openFileOutput(file, Context.MODE_PRIVATE);
		char[] data = new char[10];
		BufferedReader br = new BufferedReader(new StringReader(contents));
		int length = -1;
		while ((length = br.read(data)) != -1) {
			outputStream.write(new String(data, 0, length).getBytes());
			outputStream.flush();
		}
		outputStream.close();
	}

	/**
	 * A missing file returns "". Otherwise the full contents are returned, and readStreamToString
	 * closes the stream.
	 */
	public static String readInternalFile(Context context, String file) {
		FileInputStream input = null;
		String response = "";
		StringBuilder sb = new StringBuilder();
		try {
			input = context.openFileInput(file);
		} catch (FileNotFoundException e) {
		}
		if (input != null) {
			response = readStreamToString(input);
			sb.append(response);
		}
		return sb.toString();
	}

	/**
	 * Places the URL's last path segment under the directory from getSdcardAppDir. That path has
	 * no trailing separator, so one is added here.
	 */
	public static File getCacheFile(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(getSdcardAppDir()).append(File.separator)
				.append(getFileName(url));
		File file = new File(sb.toString());
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * Reorders the list in place as a stable partition: games flagged for update come first, and
	 * each group keeps its original relative order.
	 */
	public static void sortGamesByUpdate(ArrayList<Game> games) {
		ArrayList<Game> updateGames = new ArrayList<Game>();
		ArrayList<Game> nonUpdateGames = new ArrayList<Game>();
		for (Game game : games) {
			if (game.isUpdate()) {
				updateGames.add(game);
			} else {
				nonUpdateGames.add(game);
			}
		}
		games.clear();
		games.addAll(updateGames);
		games.addAll(nonUpdateGames);
		nonUpdateGames.clear();
		updateGames.clear();
	}

	/**
	 * Matches the installed package whose name equals the game's product id. The flag is only ever
	 * set to true here, never reset, and the loop stops at the first true. A game that is not
	 * installed, or whose installed versionName is null, returns false.
	 */
	public static boolean checkGameUpdate(Game game, Context context) {
		boolean isUpdate = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
		for (PackageInfo pif : installedPackages) {
			if (game.getProductID().equals(pif.packageName)) {
				isUpdate = isVersionStringLess(pif.versionName, game.getVersion());
				if (isUpdate) {
					game.setUpdate(true);
					break;
				}
			}
		}
		return isUpdate;
	}

	/**
	 * Stable three-way partition in place: unfinished packages first, completed next, and packages
	 * whose DAO status is 1 last. Status is checked before isComplete, so status 1 wins. Each
	 * package costs one DAO lookup.
	 */
	public static void sortPackagesByState(ArrayList<DataPackage> packages,
			Context context) {
		ArrayList<DataPackage> updatingPackages = new ArrayList<DataPackage>();
		ArrayList<DataPackage> completeddPackages = new ArrayList<DataPackage>();
		ArrayList<DataPackage> continuingPackages = new ArrayList<DataPackage>();
		for (DataPackage dp : packages) {
			if (DownloadDao.getInstance(context).getDataPackageStatus(dp.getProductID()) == 1) {
				updatingPackages.add(dp);
			} else if (dp.isComplete()) {
				completeddPackages.add(dp);
			} else {
				continuingPackages.add(dp);
			}
		}
		packages.clear();
		packages.addAll(continuingPackages);
		packages.addAll(completeddPackages);
		packages.addAll(updatingPackages);
		continuingPackages.clear();
		completeddPackages.clear();
		updatingPackages.clear();
	}

	/**
	 * The final file lives in the product's download directory and is named after the URL's last
	 * segment. Parent directories are created even when the caller only checks for existence.
	 */
	public static File getDownloadFile(DataPackage dataPackage, Context context) {
		StringBuilder sb = new StringBuilder();
		sb.append(DownloadDao.getInstance(context).getDownloadDirectory(dataPackage.getProductID()))
				.append(File.separator)
				.append(getFileName(dataPackage.getDownloadUrl()));
		File file = new File(sb.toString());
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		return file;
	}

	/**
	 * getDownloadFile may create the parent directory even while deleting. Its return value is
	 * ignored, so a failed delete is silent.
	 */
	public static void deleteDownloadFile(DataPackage dataPackage, Context context) {
		File file = getDownloadFile(dataPackage, context);
		if (file.exists()) {
			file.delete();
		}
	}

	public static void deleteTempFile(DataPackage dataPackage, Context context) {
		File file = getTempApkFile(dataPackage, context);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Lists the siblings of the primary external storage directory and takes the first writable
	 * one in listFiles order, which File does not guarantee. It appends the hidden ".images"
	 * folder without creating it, and returns "" when storage is unmounted, unlistable or nothing
	 * is writable.
	 */
	public static String getImagesDir() {
		StringBuilder sb = new StringBuilder();
		if (isExternalStorageMounted()) {
			File root = Environment.getExternalStorageDirectory().getParentFile();
			File[] rootFiles = root.listFiles();
			if (rootFiles == null)
				return "";
			for (File f : rootFiles) {
				if (f != null && f.canWrite()) {
					sb.append(f.getPath()).append(File.separator);
					sb.append("youxihezi").append(File.separator);
					sb.append(".images");
					return sb.toString();
				}
			}
		}
		return "";
	}

	/**
	 * Takes the second entry of that same listing, only if it exists and is writable. It returns
	 * the path with a trailing separator, or "" otherwise.
	 */
	public static String getSecondStorageDir() {
		StringBuilder sb = new StringBuilder();
		if (isExternalStorageMounted()) {
			File root = Environment.getExternalStorageDirectory().getParentFile();
			File[] rootFiles = root.listFiles();
			if (rootFiles == null)
				return "";
			if (rootFiles.length >= 2) {
				File f = rootFiles[1];
				if (f != null && f.canWrite()) {
					sb.append(f.getPath()).append(File.separator);
					return sb.toString();
				}
			}
		}
		return "";
	}

	/**
	 * Returns the same first-writable choice as getImagesDir, with a trailing separator and no
	 * subfolder.
	 */
	public static String getSdcardRootDir() {
		StringBuilder sb = new StringBuilder();
		if (isExternalStorageMounted()) {
			File root = Environment.getExternalStorageDirectory().getParentFile();
			File[] rootFiles = root.listFiles();
			if (rootFiles == null)
				return "";
			for (File f : rootFiles) {
				if (f != null && f.canWrite()) {
					sb.append(f.getPath()).append(File.separator);
					return sb.toString();
				}
			}
		}
		return "";
	}

	/**
	 * Unlike getSdcardRootDir, the result has no trailing separator, so callers such as
	 * getCacheFile add one.
	 */
	public static String getSdcardAppDir() {
		StringBuilder sb = new StringBuilder();
		if (isExternalStorageMounted()) {
			File root = Environment.getExternalStorageDirectory().getParentFile();
			File[] rootFiles = root.listFiles();
			if (rootFiles == null)
				return "";
			for (File f : rootFiles) {
				if (f != null && f.canWrite()) {
					sb.append(f.getPath()).append(File.separator);
					sb.append("youxihezi");
					return sb.toString();
				}
			}
		}
		return "";
	}

	/**
	 * Keeps the last signed integer found, not the first, because every match overwrites value.
	 * "2014-05" matches "2014" and then "-05", so it returns -5. Text with no digits returns 0,
	 * and an out-of-range number throws NumberFormatException.
	 */
	public static int parseFirstInt(String month) {
		String pattern = "-?\\d+";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(month);
		int value = 0;
		while (matcher.find()) {
			value = Integer.parseInt(matcher.group());
		}
		return value;
	}

	/**
	 * Like the three formatters below, this takes the last signed integer in the text as epoch
	 * milliseconds and formats it in the default time zone. Text with no digits formats the epoch.
	 */
	public static String formatMonthDay(String date) {
		String pattern = "-?\\d+";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(date);
		long timestamp = 0L;
		while (matcher.find()) {
			timestamp = Long.parseLong(matcher.group());
		}
		Date time = new Date(timestamp);
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		return format.format(time);
	}

	/**
	 * pattern is a SimpleDateFormat pattern, and an invalid one throws IllegalArgumentException.
	 */
	public static String formatTimestamp(String date, String pattern) {
		String patternStr = "-?\\d+";
		Pattern p = Pattern.compile(patternStr);
		Matcher matcher = p.matcher(date);
		long timestamp = 0L;
		while (matcher.find()) {
			timestamp = Long.parseLong(matcher.group());
		}
		Date time = new Date(timestamp);
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(time);
	}

	public static String formatDate(String date) {
		String pattern = "-?\\d+";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(date);
		long timestamp = 0L;
		while (matcher.find()) {
			timestamp = Long.parseLong(matcher.group());
		}
		Date time = new Date(timestamp);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(time);
	}

	public static String formatDotDate(String date) {
		String pattern = "-?\\d+";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(date);
		long timestamp = 0L;
		while (matcher.find()) {
			timestamp = Long.parseLong(matcher.group());
		}
		Date time = new Date(timestamp);
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		return format.format(time);
	}

	/**
	 * Starts su, writes the command and then "exit" so the shell ends, and waits for it before
	 * reading. Output lines are joined with no separator. On any exception the text gathered so
	 * far is returned, usually "".
	 */
	private static String runRootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		DataInputStream is = null;
		StringBuilder sb = new StringBuilder();

		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			is = new DataInputStream(process.getInputStream());

			os.writeBytes(command + "\n");
			os.flush();

			os.writeBytes("exit\n");
			os.flush();

			process.waitFor();

			sb.append("");
			String line;
			while ((line = is.readLine()) != null)
				sb.append(line);

			return sb.toString();
		} catch (Exception e) {
			return sb.toString();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					// ignored
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// ignored
				}
			}
		}
	}

	/**
	 * Only checks that the file exists at two fixed paths, without running it. Any exception
	 * leaves the result false.
	 */
	public static boolean hasSuBinary() {
		boolean hasSUFlag = false;
		try {
			File su1 = new File("/system/bin/su");
			File su2 = new File("/system/xbin/su");
			hasSUFlag = su1.exists() || su2.exists();
		} catch (Exception e) {

		}
		return hasSUFlag;
	}

	/**
	 * Joins /default.prop lines without separators and looks for "ro.secure=0". A missing or
	 * unreadable file gives false.
	 */
	public static boolean isRoSecureDisabled() {
		File file = new File("/default.prop");
		StringBuilder propContent = new StringBuilder("");
		if (file.exists()) {
			InputStream is = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			try {
				is = new FileInputStream(file);
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				String each;
				while ((each = br.readLine()) != null) {
					propContent.append(each);
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException e) {
					}
				}
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return propContent.toString().contains("ro.secure=0");
	}

	/**
	 * Prefers /storage/sdcard1 when it is a directory, otherwise the primary external storage. It
	 * uses mkdir, so only the last level is created, and returns the absolute path whether or not
	 * creation succeeded.
	 */
	public static String getAppDirectory() {
		File file = null;
		try {
			File sdcard1 = new File("/storage/sdcard1");
			if (sdcard1.exists() && sdcard1.isDirectory()) {
				file = new File("/storage/sdcard1/youxihezi/");
				if (!file.exists())
					file.mkdir();
			} else {
				String sdcardDir = Environment.getExternalStorageDirectory()
						+ "/youxihezi/";
				file = new File(sdcardDir);
				if (!file.exists())
					file.mkdir();
			}
		} catch (Exception e) {
			String sdcardDir = Environment.getExternalStorageDirectory()
					+ "/youxihezi/";
			file = new File(sdcardDir);
			if (!file.exists())
				file.mkdir();
		}
		return file.getAbsolutePath();
	}
}
