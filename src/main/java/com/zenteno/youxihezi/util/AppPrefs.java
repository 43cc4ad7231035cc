/*
 * Wraps the "apppeizhi" SharedPreferences with typed getters and setters. One editor, created in
 * the constructor, is reused for every write, and each write commits synchronously before
 * returning.
 */
package com.zenteno.youxihezi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置类
 * 
 */
public final class AppPrefs {
	/** 环境句柄 */
	private Context context;
	/** 配置 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	/**
	 * 构造
	 */
	public AppPrefs(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("apppeizhi", 0);
		this.editor = this.prefs.edit();
	}

	/**
	 * A key that was never written reads as enabled. setFlag writes true and clearFlag writes
	 * false, so only clearFlag turns a flag off.
	 */
	public final boolean isEnabled(String flag) {
		return this.prefs.getBoolean(flag, true);
	}

	public final void setFlag(String flag) {
		// commit writes to disk before returning; its success result is not checked.
		this.editor.putBoolean(flag, true).commit();
	}

	public final void clearFlag(String flag) {
		this.editor.putBoolean(flag, false).commit();
	}
	
	public final boolean getBooleanDefaultTrue(String flag) {
		return this.prefs.getBoolean(flag, true);
	}

	public final boolean getBooleanDefaultFalse(String flag) {
		return this.prefs.getBoolean(flag, false);
	}

	public final void putString(String key, String vlue) {
		this.editor.putString(key, vlue).commit();
	}

	public final String getString(String key, String default$) {
		return this.prefs.getString(key, default$);
	}

	public final void putInt(String key, int vlue) {
		this.editor.putInt(key, vlue).commit();
	}

	public final void putBoolean(String key, boolean vlue) {
		this.editor.putBoolean(key, vlue).commit();
	}

	/**
	 * A missing key reads as 0.
	 */
	public final int getInt(String key) {
		return this.prefs.getInt(key, 0);
	}

	/**
	 * 获取设备唯一ID
	 */
	public final String getDeviceUniqueId() {
		return getStringOrEmpty("DeviceUniqueID");
	}

	/**
	 * 读取字符串，缺省为空串
	 */
	public final String getStringOrEmpty(String key) {
		// A missing key reads as an empty string, which getDeviceUniqueId also returns for an
		// unset id.
		return this.prefs.getString(key, "");
	}
	
	/**
	 * 获取RSA公钥
	 */
	public final String getRsaPublicKey() {
		return getString("rsapbk", "");
	}
	

}
