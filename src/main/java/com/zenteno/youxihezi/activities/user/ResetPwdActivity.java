/*
 * Changes the logged-in user's password. onCreate reads the user id from the launching intent's
 * "user_id" extra and wires the submit button to a click listener built on this activity.
 * resetPassword validates the three fields, shows progress and sends both passwords as uppercased
 * MD5 strings; the reply goes to a callback holding the activity. setStatus clears the stored
 * login info when given 0.
 */
package com.zenteno.youxihezi.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.security.Md5Util;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * 修改密码
 */
public class ResetPwdActivity extends BaseActivity {
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	String userId;

	// 校验输入后提交修改密码请求
	static void resetPassword(ResetPwdActivity activity) {
		String oldPwd = activity.oldPwdEdit.getEditableText().toString();
		if (TextUtils.isEmpty(oldPwd)) {
			activity.showToast("请输入原始密码");
			return;
		}
		String newPwd = activity.newPwdEdit.getEditableText().toString();
		String confirmPwd = activity.confirmPwdEdit.getEditableText().toString();
		if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
			activity.showToast("请输入新密码");
			return;
		}
		if (!newPwd.equals(confirmPwd)) {
			activity.showToast("两次输入的密码不匹配");
			return;
		}
		activity.showProgress("");
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("action", "resetpassword"));
		pairs.add(new BasicNameValuePair("userid", activity.userId));
		// Old and new passwords go through the same MD5 and uppercase steps, so equal inputs
		// always yield equal values.
		pairs.add(new BasicNameValuePair("oldpassword", Md5Util.md5(oldPwd).toUpperCase()));
		pairs.add(new BasicNameValuePair("newpassword", Md5Util.md5(newPwd).toUpperCase()));
		new ApiRequest("http://data.gamebox.example/YouXi.ashx", pairs,
				Integer.class, 1, new ResetPwdResultCallback(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd);
		userId = getIntent().getStringExtra("user_id");
		((TextView) findViewById(R.id.common_title)).setText("修改密码");
		findViewById(R.id.submit_pwd).setVisibility(View.VISIBLE);
		findViewById(R.id.submit_pwd).setOnClickListener(submitListener);
		oldPwdEdit = (EditText) findViewById(R.id.pwd_old);
		newPwdEdit = (EditText) findViewById(R.id.pwd_new);
		confirmPwdEdit = (EditText) findViewById(R.id.pwd_agin);
	}

	/**
	 * Created during field initialization, before onCreate runs, so it already exists when
	 * onCreate attaches it to the submit button.
	 */
	private View.OnClickListener submitListener = new ResetPwdClickListener(this);

	/** 登录状态：0 为已退出，清除保存的登录信息 */
	void setStatus(int status) {
		// Any status other than 0 leaves the stored login info untouched.
		if (status == 0) {
			LoginStore.clearLoginInfo(context);
		}
	}
}
