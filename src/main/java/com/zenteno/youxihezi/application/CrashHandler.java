/*
 * Handles any uncaught exception in the process. It builds a report of device model, manufacturer,
 * app version, time and stack traces, prints it, writes it to a timestamped file on external
 * storage, uploads it on a separate thread and then ends the app. init must run before a crash,
 * since it fills versionName and registers the single shared instance as the default handler. The
 * report field is assigned before LogUploadThread starts because that thread reads it.
 */
package com.zenteno.youxihezi.application;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Rebuilt for each crash; LogUploadThread uses it as the upload body.
	 */
	StringBuffer report;
	Context context;
	/**
	 * Form parameters for the upload; LogUploadThread appends the report to this list under the
	 * key "value".
	 */
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * Stays null if the package lookup in init fails, and string concatenation then writes "null"
	 * as the version in the report.
	 */
	String versionName;
	private static CrashHandler instance = new CrashHandler(); // CrashHandler实例

	/**
	 * Finishes every non-null activity in BaseActivity.activityList, then kills the process with
	 * exit status 0.
	 */
	private static void exitApp() {
		for (Activity act : BaseActivity.activityList) {
			if (act != null)
				act.finish();
		}
		System.exit(0);
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/** 初始化 */
	public final void init(Context paramContext) {
		context = paramContext;
		try {
			versionName = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;// 获取版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		report = new StringBuffer();

		report.append("MODEL:\t" + Build.MODEL + "\t").append("MANUFACTURER:\t" + Build.MANUFACTURER + "\t").append("VERSOINNAME:\t" + versionName).append("\n").append(AppUtils.getCurrentDateTime())
				.append("\n");

		// 把异常及其直接原因的堆栈信息写入report中
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		if (cause != null) {
			cause.printStackTrace(printWriter);
			cause.getCause();
		}
		printWriter.close();

		report.append(info.toString()).append("\n");
		System.out.println(report.toString());

		FileOutputStream fos = null;// 定义FileOutputStream
		try {
			// 这里把刚才异常堆栈信息写入SD卡的Log日志文件中
			// 获取SD卡根目录
			String saveBugPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "youxicrash";

			// 取得当前时间来作为文件名
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			// 获取当前时间并且进行格式化
			String date = formatter.format(new Date());
			String fileName = date + ".log";

			// The file is written only when external storage is mounted; otherwise the report goes
			// only to standard output and the upload.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(saveBugPath);
				// mkdir creates just this one directory directly under the storage root.
				if (!dir.exists()) {
					dir.mkdir();
				}
				fos = new FileOutputStream(new File(dir, fileName));
				if (fos != null) {
					fos.write(report.toString().getBytes());
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		LogUploadThread lut = new LogUploadThread(this);
		lut.start();
		try {
			// The two-second pause gives the upload thread time to post before exitApp ends the
			// process; nothing else waits for the post.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		// 结束当前activity所在的栈
		exitApp();
	}
}
