/*
 * Registration screen. The name field gets a length-limiting text watcher built on this activity.
 * On submit the fields are validated, and the password is MD5-hashed, uppercased and encrypted
 * with the key from AppPrefs; the device id is encrypted the same way. A "createuserrsa" request
 * is then sent with the referrer name and, when both are stored, the push ids. RegisterCallback
 * receives the activity, the plain user name and the encrypted password.
 */
package com.zenteno.youxihezi.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.security.Md5Util;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * 用户注册
 */
public class UserRegisterActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Package-visible, unlike the other fields, so a helper in this package that is given the
	 * activity can read the name input.
	 */
	EditText nameEdit;
	private EditText pwdEdit;
	private EditText confirmPwdEdit;
	private EditText commendUserEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_layout);
		findViewById(R.id.user_back).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.register_submit).setOnClickListener(this);
		// 名字输入文本框
		nameEdit = (EditText) findViewById(R.id.register_name);
		nameEdit.addTextChangedListener(nameWatcher);
		// 密码输入文本框
		pwdEdit = (EditText) findViewById(R.id.register_pwd);
		confirmPwdEdit = (EditText) findViewById(R.id.register_comfirm_pwd);
		commendUserEdit = (EditText) findViewById(R.id.register_commend_user);
	}

	/**
	 * Created during construction, before onCreate attaches it to the name field.
	 */
	TextWatcher nameWatcher = new LengthLimitTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_submit:
			String userName = nameEdit.getEditableText().toString();
			String userPwd = pwdEdit.getEditableText().toString();
			String userConPwd = confirmPwdEdit.getEditableText().toString();
			String userCommend = commendUserEdit.getEditableText().toString();
			// Checks run in order and the first failure toasts and returns. The order is: empty
			// name or password, then a name under three characters, so "ab" fails and "abc"
			// passes, then an empty or mismatching confirmation.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPwd)) {
				showToast("用户名或密不能为空！");
				return;
			}
			if (!TextUtils.isEmpty(userName) && userName.length() < 3) {
				showToast("用户名至少要三个字符哦！");
				return;
			}
			if (TextUtils.isEmpty(userConPwd) || !userPwd.equals(userConPwd)) {
				showToast("您两次输入的密码不一样！");
				return;
			}
			showProgress("请稍等...");
			AppPrefs prefs = new AppPrefs(context);
			String md5 = Md5Util.md5(userPwd).toUpperCase();
			// The password is hashed, uppercased and then encrypted, the same sequence the login
			// screen uses.
			String rsaMd5Pwd = CryptoUtils.encrypt(md5, prefs.getRsaPublicKey());
			String rsaDeviceId = CryptoUtils.encrypt(prefs.getStringOrEmpty("DeviceUniqueID"), prefs.getRsaPublicKey());
			List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
			list.add(new BasicNameValuePair("action", "createuserrsa"));
			list.add(new BasicNameValuePair("Name", userName));
			list.add(new BasicNameValuePair("Password", rsaMd5Pwd));
			list.add(new BasicNameValuePair("DeviceID",rsaDeviceId));
			// The referrer is sent exactly as typed, including when the field was left blank.
			list.add(new BasicNameValuePair("CommendUser",userCommend));
			String userId = prefs.getStringOrEmpty("pushuserid");
			String channelId = prefs.getStringOrEmpty("pushchannelid");
			// Push ids are added only when both are stored, keeping the pair together.
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
				list.add(new BasicNameValuePair("PushUserID", userId));
				list.add(new BasicNameValuePair("PushChannelID", channelId));
			}
			// The callback gets the plain user name and the encrypted password, not the raw one.
			RegisterCallback callBack = new RegisterCallback(this, userName, rsaMd5Pwd);
			new ApiRequest("http://data.gamebox.example/YouXi.ashx", list,
					Integer.class, 1, callBack);
			break;
		default:
			break;
		}
	}
}
