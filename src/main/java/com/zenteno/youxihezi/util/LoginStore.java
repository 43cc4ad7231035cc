/*
 * Stores the logged-in user's profile in the private SharedPreferences file "user_login_info" and
 * maps points to levels. saveLoginInfo writes every field in one synchronous commit, and
 * getLoginInfo rebuilds a LoginInfo only when the stored id is positive. After clearLoginInfo, or
 * before any save, it returns null. getLoginInt and saveLoginInt read and write single int keys in
 * the same file, so they must use the key names that saveLoginInfo uses, such as "user_integal" or
 * "BBS_TOPIC".
 */
package com.zenteno.youxihezi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenteno.youxihezi.model.LoginInfo;

public final class LoginStore {

	/**
	 * 根据分数得到等级
	 */
	public static int getUserLevel(int point) {
		int level = 1;
		if (point >= 5 && point < 30) {
			level = 2;
		} else if (point >= 30 && point < 100) {
			level = 3;
		} else if (point >= 100 && point < 300) {
			level = 4;
		} else if (point >= 300 && point < 800) {
			level = 5;
		} else if (point >= 800 && point < 2000) {
			level = 6;
		} else if (point >= 2000 && point < 5000) {
			level = 7;
		} else if (point >= 5000 && point < 10000) {
			level = 8;
		} else if (point >= 10000) {
			level = 9;
		}
		return level;
	}

	/**
	 * A missing key returns 0.
	 */
	public static int getLoginInt(Context context,String key){
		SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	
	/**
	 * An id of 0 or less, or none stored, means logged out and yields null. Missing fields fall
	 * back to level 1 and medals "1".
	 */
	public static LoginInfo getLoginInfo(Context context) {
		LoginInfo loginInfo = null;
		SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		int id = sp.getInt("id",0);
		if (id > 0) {
			loginInfo = new LoginInfo();
			loginInfo.setId(id);
			// The user id is stored under the key "user_login_info", the same string as the file
			// name.
			loginInfo.setUserid(sp.getString("user_login_info",""));
			loginInfo.setUserName(sp.getString("user_name",""));
			loginInfo.setLevel(sp.getInt("user_level",1));
			loginInfo.setEmail(sp.getString("user_email",""));
			loginInfo.setAvatarUrl(sp.getString("user_logo",""));
			loginInfo.setJiFen(sp.getInt("user_integal",0));
			loginInfo.setCheckInNums(sp.getInt("user_sign",0));
			loginInfo.setBBSTopicNums(sp.getInt("BBS_TOPIC",0));
			loginInfo.setBBSReplyNums(sp.getInt("BBS_REPLY",0));
			loginInfo.setPassword(sp.getString("user_pwd",""));
			loginInfo.setMedals(sp.getString("user_medals","1"));
		}
		return loginInfo;
	}
	
	/**
	 * loginInfo must be non-null. commit() writes synchronously and overwrites each stored key.
	 */
	public static void saveLoginInfo(Context context,LoginInfo loginInfo){
		SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		sp.edit().putInt("id",loginInfo.getId())
		.putString("user_login_info",loginInfo.getUserid())
		.putString("user_name",loginInfo.getUserName())
		.putString("user_pwd",loginInfo.getPassword())
		.putInt("user_level",loginInfo.getLevel())
		.putString("user_logo",loginInfo.getAvatarUrl())
		.putInt("user_integal",loginInfo.getJiFen())
		.putInt("user_sign",loginInfo.getCheckInNums())
		.putInt("BBS_TOPIC",loginInfo.getBBSTopicNums())
		.putInt("BBS_REPLY",loginInfo.getBBSReplyNums())
		.putString("user_medals",loginInfo.getMedals())
		.putString("user_email",loginInfo.getEmail())
		.commit();
	}
	
	public static void saveLoginInt(Context context,String key,int value){
		SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
	
	/**
	 * Removes every key, including id, so the next getLoginInfo returns null.
	 */
	public static void clearLoginInfo(Context context){
		SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
}
