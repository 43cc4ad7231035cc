/*
 * Startup screen that starts independent background work and opens the main screen after a fixed
 * delay. onCreate saves device details into AppPrefs first, then registers a battery receiver,
 * asks for the server time, logs in again with stored credentials, and requests the forum plates,
 * the index data and the categories. It then scans installed games on InstalledGamesThread.
 * WelcomeHandler receives the request replies and the delayed message 999, and onDestroy
 * unregisters the battery receiver.
 */
package com.zenteno.youxihezi.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

/**
 * 启动页：记下设备信息，启动各项后台任务（服务器时间、重新登录、论坛版块、首页数据、已装游戏），
 * splashDelay 后由 WelcomeHandler 打开主界面。
 */
public class WelcomActivity extends BaseActivity {

	long startTime;
	/**
	 * Delay in milliseconds before message 999 is delivered, counted from the
	 * sendEmptyMessageDelayed call at the end of onCreate.
	 */
	long splashDelay = 3000;
	Handler handler;
	/** 从更新通知进入时为 1，传给主界面 */
	int serviceMode;
	AppPrefs prefStore;
	WelcomActivity activity;
	private PowerSourceReceiver powerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		activity = this;
		startTime = System.currentTimeMillis();
		handler = new WelcomeHandler(this);
		serviceMode = getIntent().getIntExtra("service", 0);
		prefStore = new AppPrefs(this);
		// Must run before loginAgain, which encrypts the stored DeviceUniqueID.
		saveDeviceInfo();
		powerReceiver = new PowerSourceReceiver(this);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
		// right after registering.
		registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		CommonUtils.requestServerTime(new ServerTimeCallback(this));
		loginAgain();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "getbbsplates"));
		new ApiRequest("http://bbs.example/YouXi.ashx", params,
				new PlateListTypeToken(this).getType(), 1, new PlateListCallback(this));
		// 首页数据存入缓存文件，游戏中心启动时先显示它；失败时 handler 收到 3 至 7
		new RequestThread(this, 100,
				"http://data.gamehost.example/YouXi.ashx?action=getyouxiheziindex", handler).start();
		// 分类存入数据库，列表行按游戏的分类 ID 显示分类名
		new RequestThread(this, 102, "http://data.gamehost.example/YouXi.ashx?action=getcategorys", handler).start();
		new InstalledGamesThread(this).start();
		// Sent last, after every request has started.
		handler.sendEmptyMessageDelayed(999, splashDelay);
	}

	/** 设备信息，供下载统计、登录、关于和版本检查读取 */
	private void saveDeviceInfo() {
		String deviceId = CommonUtils.getDeviceId2(this);
		if (TextUtils.isEmpty(deviceId)) {
			// 没有 IMEI 的设备用首次启动时生成的随机 ID
			deviceId = prefStore.getString("DeviceUniqueID", UUID.randomUUID().toString());
		}
		// Written back on every launch, so a device that later reports an id replaces the random
		// one.
		prefStore.putString("DeviceUniqueID", deviceId);
		prefStore.putString("DeviceName", Build.MODEL);
		prefStore.putString("DeviceManufacturer", Build.MANUFACTURER);
		prefStore.putString("DeviceFirmwareVersion", Build.VERSION.RELEASE);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// This versionName is what SetActivity shows in its version row.
			prefStore.putString("ReqClientVersion", info.versionName);
			prefStore.putInt("ReqClientVersionCode", info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** 用保存的帐号重新登录，LoginCallback 更新或清除保存的登录信息 */
	private void loginAgain() {
		LoginInfo loginInfo = LoginStore.getLoginInfo(this);
		// Without a stored login there is nothing to renew.
		if (loginInfo == null) {
			return;
		}
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("action", "userloginrsa"));
		list.add(new BasicNameValuePair("Name", loginInfo.getUserName()));
		list.add(new BasicNameValuePair("Password", loginInfo.getPassword()));
		list.add(new BasicNameValuePair("LoginDate", AppUtils.getCurrentMinute()));
		list.add(new BasicNameValuePair("LoginIP", ""));
		// The device ID is encrypted with the RSA public key from AppPrefs before it is sent.
		list.add(new BasicNameValuePair("DeviceID", CryptoUtils.encrypt(
				prefStore.getStringOrEmpty("DeviceUniqueID"), prefStore.getRsaPublicKey())));
		new ApiRequest("http://data.gamebox.example/YouXi.ashx", list, UserInfo.class, 1,
				new LoginCallback(this, loginInfo));
	}

	/** 登录后的用户编号和加密的用户 ID 写入登录信息 */
	void updateLoginIds(int id, String userid) {
		SharedPreferences sp = getSharedPreferences("user_login_info", MODE_PRIVATE);
		// commit writes synchronously, and both keys are saved in one edit.
		sp.edit().putInt("id", id).putString("user_login_info", userid).commit();
	}

	/** 上次检查到的游戏更新（文件 mygameupdate）先标到已装游戏上，联网检查随后刷新 */
	void applyGameUpdates(Context context) {
		String updates = AppUtils.readInternalFile(context, "mygameupdate");
		// readInternalFile must return non-null here; empty content skips this step.
		if (updates.length() > 0) {
			try {
				// The cached reply is fed straight to handleResponse, and start is never called on
				// this UpdateTask.
				new UpdateTask(context, 112, "", handler, null).handleResponse(updates);
			} catch (Exception e) {
				// A reply that fails to process is logged, and the cached updates are skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(powerReceiver);
		super.onDestroy();
	}
}
