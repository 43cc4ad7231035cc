/*
 * Static helpers shared across the app's screens: resource lookup, downscaled bitmap decoding,
 * colored text, device identity, picker-result paths, download-button state, a date-window check,
 * APK install and two server calls. The methods keep no state of their own and never call each
 * other. Each works only from the Context or plain values the caller passes in. The two network
 * helpers hand their work to ApiRequest or UpdateTask and return without a result.
 */
package com.zenteno.youxihezi.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class CommonUtils {

	/**
	 * 根据资源名称获取drawable资源ID
	 */
	public static int getDrawableId(Context context, String resName) {
		String pkgName = context.getPackageName();
		// Returns 0 when the app's own package has no drawable with that name.
		int resId = context.getResources().getIdentifier(resName, "drawable",
				pkgName);
		return resId;
	}

	/**
	 * 获得sample图片
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth,
			int reqHeight) {

		Bitmap result = null;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// This first decode only fills outWidth and outHeight, so the image size is known before
		// any pixels are loaded.
		options.inJustDecodeBounds = true;

		/* see decode bitmap from a file */
		BitmapFactory.decodeFile(path, options);

		/* see configured bitmap factory */
		options.inJustDecodeBounds = false;
		// Both divisions are done on ints before the cast, so a 1000x800 image with a 300x300
		// request gives max(3, 2) = 3. A zero request size throws ArithmeticException.
		options.inSampleSize = (int) Math.ceil(Math.max(
				(float) (options.outWidth / reqWidth),
				(float) (options.outHeight / reqHeight)));

		/* see decode bitmap from a stream */
		try {
			// The second decode loads pixels using the computed sample size; a missing file is
			// logged and null is returned.
			result = BitmapFactory
					.decodeStream(new FileInputStream(path), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 在text的[start,end)范围内添加前景色
	 */
	public static SpannableString createColoredSpan(String text, int start,
			int end, int colorResId) {
		SpannableString spannable = new SpannableString(text);
		// With EXCLUSIVE_INCLUSIVE, text later inserted at the end takes the color and text
		// inserted at the start does not. The int is applied directly as the color value.
		spannable.setSpan(new ForegroundColorSpan(colorResId), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return spannable;
	}

	public static String getDeviceModelName() {
		String model = android.os.Build.MODEL;
		String manufacturer = android.os.Build.MANUFACTURER;
		// The manufacturer is prefixed only when the model string does not already contain it,
		// case-sensitively, so model "X1" from "Acme" becomes "Acme X1".
		if (model.indexOf(manufacturer) < 0) {
			model = manufacturer + " " + model;
		}
		return model;
	}

	public static String getDeviceId2(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission and can return null on devices without
		// telephony.
		String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * 将ACTION_PICK或ACTION_GET_CONTENT的返回结果intent返回结果转化为文件系统路径
	 */
	public static String getPathFromIntent(Context context, Intent data) {
		String imagePath = null;

		// The intent must carry a data URI; a null one makes the getScheme call throw.
		Uri uri = data.getData();

		// Content URIs are resolved through the MediaStore DATA column of the first row, and an
		// empty or null cursor leaves the result null. Other schemes, such as file, use the URI's
		// own path.
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri, projection,
					null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				imagePath = cursor.getString(0);
			}
			if (cursor != null)
				cursor.close();
		} else {
			imagePath = uri.getPath();
		}

		return imagePath;
	}

	/**
	 * 更新下载按钮的状态
	 */
	public static void updateDownloadButton(int state, DownloadInfoDao downloadInfoDao,
			String productID, String downloadUrl, Button button) {
		// Negative states always disable the button. -1 and -2 set their own labels, and any other
		// negative value keeps the current text.
		if (state < 0) {
			button.setSelected(true);
			button.setEnabled(false);
			if (state == -1) {
				button.setText(R.string.btn_foreshow);
			} else if (state == -2) {
				button.setText(R.string.btn_offline);
			}
		} else {
			// A non-negative state still disables the button when the URL is empty or the DAO
			// already has a record for this product with type 1.
			if (TextUtils.isEmpty(downloadUrl)
					|| downloadInfoDao.existsByPkgNameAndType(productID, 1)) {
				button.setSelected(true);
				button.setEnabled(false);
			} else {
				button.setSelected(false);
				button.setEnabled(true);
			}
			button.setText(R.string.btn_download);
		}
	}

	/**
	 * 请求服务端时间
	 */
	public static void requestServerTime(ResponseCallback callback) {
		final String REQUEST_URL = "http://data.gamebox.example/YouXi.ashx?action=getservertime";
		new ApiRequest(REQUEST_URL, callback);
	}

	/**
	 * 判断targetTime是否晚于startTime加上days-1天后的日期
	 */
	public static boolean isDateAfterDays(String startTime, String targetTime,
			int days) {
		boolean after = false;
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
			Calendar cal = Calendar.getInstance();
			Date d = fmt.parse(startTime);
			cal.setTime(d);

			// Adding days-1 counts the start day as day one. With days 3 the base is start plus 2
			// days, so a target of start plus 3 gives true and start plus 2 gives false.
			cal.add(Calendar.DAY_OF_MONTH, days - 1);

			Date basicDate = cal.getTime();

			Date targetDate = fmt.parse(targetTime);
			after = targetDate.after(basicDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return after;
	}

	/**
	 * 启动安装apk
	 */
	public static void openApkInstaller(Context context, String filePath) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the Context may be an Application or Service, which cannot
		// start an activity without it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	public static void reportAppInstall(Context mContext, String productId) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		AppPrefs appPrefs = new AppPrefs(mContext);
		// The device's unique id is encrypted with the stored RSA public key and sent as XCheck
		// alongside the product id.
		String crypt = CryptoUtils.encrypt(appPrefs.getDeviceUniqueId(), appPrefs.getRsaPublicKey());
		parameters.add(new BasicNameValuePair("XCheck", crypt));
		parameters.add(new BasicNameValuePair("ProductID", productId));
		final String url = "http://data.gamebox.example/youxi.ashx?action=createappinstall";
		UpdateTask task = new UpdateTask(mContext, 126,
				url, new Handler(), parameters);
		task.start();
	}
}
