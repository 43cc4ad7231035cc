/*
 * Handles the server's answer to a registration request, where the response object is an Integer
 * status code. A positive value is the new user's id: it is saved as the stored login together
 * with the name and password given at sign-up, and the screen closes with RESULT_OK. The values -1
 * and -2, and any other value, each show their own toast and leave the screen open. Both success
 * and error first dismiss the progress dialog.
 */
package com.zenteno.youxihezi.activities.user;

import android.app.Activity;

import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class RegisterCallback implements ResponseCallback {
	final UserRegisterActivity activity;
	private final String userName;
	private final String password;
	
	RegisterCallback(UserRegisterActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}
	
	@Override
	public final void onSuccess(Object obj) {
		activity.dismissProgressDialog();
		Integer result = (Integer) obj;
		if (result.intValue() > 0) {
			AppPrefs settings = new AppPrefs(activity.context);
			// The id is encrypted with the stored RSA public key before it is kept as the userid
			// string.
			String userid = CryptoUtils.encrypt(""+ result, settings.getRsaPublicKey());
			
			LoginInfo info = new LoginInfo();
			info.setId(result);
			info.setUserid(userid);
			info.setUserName(userName);
			info.setPassword(password);
			// The user name doubles as the email, and the level, medals and topic and reply counts
			// are fixed starting values.
			info.setEmail(userName);
			info.setLevel(1);
			info.setMedals("1");
			info.setBBSTopicNums(0);
			info.setBBSReplyNums(0);
			LoginStore.saveLoginInfo(activity.context, info);
			
			activity.showToast("注册成功！");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (result.intValue() == -1) {
			activity.showToast("用户名已存在，换一个试试？");
		} else if (result.intValue() == -2) {
			activity.showToast("您今天已经注册过了，明天再来");
		} else {
			activity.showToast("注册失败，请稍后再试！");
		}
	}

	@Override
	public final void onError(String error) {
		activity.dismissProgressDialog();
		activity.showToast("注册失败，请稍后再试！");
	}
	
}
