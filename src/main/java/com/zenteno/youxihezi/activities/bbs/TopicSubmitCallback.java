/*
 * Handles the server's reply to a topic submission from SendTopicActivity: success increments the
 * stored topic count, recomputes the user level and closes the activity with RESULT_OK, while
 * failures show a message chosen by the returned code.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.app.Activity;

import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class TopicSubmitCallback implements ResponseCallback {

	final SendTopicActivity activity;

	TopicSubmitCallback(SendTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object object) {
		activity.dismissProgressDialog();
		// Any positive value counts as success; zero and unlisted codes fall through to the
		// generic failure toast.
		Integer type = (Integer) object;
		if (type > 0) {
			int tc = LoginStore.getLoginInt(activity.context, "BBS_TOPIC");
			tc = tc + 1;
			LoginStore.saveLoginInt(activity.context, "BBS_TOPIC", tc);
			int rc = LoginStore.getLoginInt(activity.context, "BBS_REPLY");
			// Level score weights each topic three times a reply, e.g. 4 replies and 2 topics give
			// 4 + 3*2 = 10.
			LoginStore.saveLoginInt(activity.context, "user_level", LoginStore.getUserLevel(rc + 3 * tc));
			activity.showToast("发送成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (type == -2) {
			activity.showToast("发帖失败，您的设备已被禁止发帖");
		} else if (type == -3) {
			activity.showToast("发帖失败，您所在网络的IP已被禁止发帖");
		} else if (type == -4) {
			activity.showToast("您发帖的速度过快，30秒后再来。");
		} else if (type == -100) {
			activity.showToast("数据库异常");
		} else if (type == -200) {
			activity.showToast("未知异常");
		} else {
			activity.showToast("发表失败，等会再试试吧");
		}
	}

	@Override
	public final void onError(String error) {
		// The progress dialog is dismissed on both paths so it never stays open.
		activity.dismissProgressDialog();
		activity.showToast(error);
	}

}
