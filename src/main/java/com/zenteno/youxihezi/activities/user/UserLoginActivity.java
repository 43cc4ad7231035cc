/*
 * Login screen. It checks that a name and password were entered, then sends a login request with
 * the password MD5-hashed, uppercased and encrypted by CryptoUtils with the key from
 * getRsaPublicKey; the stored device id is encrypted the same way. The "register now" line is one
 * clickable, underlined red span whose tap handling lives in a span built on this activity. An OK
 * result for request 1001 is passed back to the caller, and saveUserCredentials stores an id pair
 * in private preferences.
 */
package com.zenteno.youxihezi.activities.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.security.Md5Util;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * 用户登录页
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEdit;
	private EditText pwdEdit;
	private TextView registerText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_layout);
		findViewById(R.id.user_back).setOnClickListener(
				new UserLoginCloseListener(this));
		findViewById(R.id.user_login).setOnClickListener(this);
		//没有帐号？点击立即注册
		registerText = (TextView) findViewById(R.id.user_register);
		String strInfo = "没有帐号？点击立即注册";
		int length = strInfo.length();
		SpannableString spannableString = new SpannableString(strInfo);  
		// The click, underline and color spans all run from 0 to the full length, so the whole
		// sentence acts as the link.
		spannableString.setSpan(new RegisterClickableSpan(this), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// LinkMovementMethod is what lets the TextView pass taps to the clickable span; without it
		// the span would not respond.
		registerText.setMovementMethod(LinkMovementMethod.getInstance());  
		registerText.setText(spannableString);
		nameEdit = (EditText) findViewById(R.id.login_name);
		pwdEdit = (EditText) findViewById(R.id.login_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_login:
			String userName = nameEdit.getEditableText().toString();
			String userPwd = pwdEdit.getEditableText().toString();
			// An empty name or password stops with a toast and no request is sent.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
				showToast("用户名或密码不能为空！");
				return;
			}
			showProgress("请稍等...");
			AppPrefs prefs = new AppPrefs(context);
			// The order is MD5, then uppercase, then encrypt. The encrypted result is both sent
			// and handed to the callback.
			String md5 = Md5Util.md5(userPwd).toUpperCase();
			String rsaMd5Pwd = CryptoUtils.encrypt(md5, prefs.getRsaPublicKey());
			String rsaDeviceId = CryptoUtils.encrypt(prefs.getStringOrEmpty("DeviceUniqueID"), prefs.getRsaPublicKey());
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("action", "userloginrsa"));
			list.add(new BasicNameValuePair("Name", userName));
			list.add(new BasicNameValuePair("Password", rsaMd5Pwd));
			// LoginDate is taken from AppUtils.getCurrentMinute, and LoginIP is always sent as an
			// empty value.
			list.add(new BasicNameValuePair("LoginDate",AppUtils.getCurrentMinute()));
			list.add(new BasicNameValuePair("LoginIP",""));
			list.add(new BasicNameValuePair("DeviceID",rsaDeviceId));
			String userId = prefs.getStringOrEmpty("pushuserid");
			String channelId = prefs.getStringOrEmpty("pushchannelid");
			// Push ids are added only when both are stored, so the two are sent together or not at
			// all.
			if (!TextUtils.isEmpty(userId)
					&& !TextUtils.isEmpty(channelId)) {
				list.add(new BasicNameValuePair("PushUserID", userId));
				list.add(new BasicNameValuePair("PushChannelID",channelId));
			}
			UserLoginResultCallback callBack = new UserLoginResultCallback(this, rsaMd5Pwd);
			new ApiRequest("http://data.gamebox.example/YouXi.ashx", list,
					UserInfo.class, 1, callBack);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK from request 1001 is forwarded as this screen's own OK result before it finishes.
		// The user center started login with request 1, so it then rereads the login info.
		if(requestCode == 1001 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	/** 登录成功后先记下用户 id 和加密后的 id */
	void saveUserCredentials(int id, String userid) {
		// Writes to the private preferences file "user_login_info", reusing that name as the key
		// for userid. commit writes synchronously before returning.
		getSharedPreferences("user_login_info", MODE_PRIVATE).edit()
				.putInt("id", id).putString("user_login_info", userid).commit();
	}

}
