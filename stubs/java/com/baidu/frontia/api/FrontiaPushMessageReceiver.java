// Stand-in for the push SDK's (Baidu Frontia) message receiver: no push service runs here; this abstract
// BroadcastReceiver turns the broadcasts below into the seven callbacks the app overrides.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	/** Extras: message, custom_content. */
	public static final String ACTION_MESSAGE = "com.baidu.frontia.push.MESSAGE";
	/** Extras: title, description, custom_content. */
	public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.frontia.push.NOTIFICATION_CLICKED";
	/**
	 * The answer to a request. Extras: method (one of the METHOD_ names), error_code, request_id and,
	 * per method, app_id, user_id, channel_id (bind), success_tags, fail_tags (set/del), tags (list).
	 */
	public static final String ACTION_RESULT = "com.baidu.frontia.push.RESULT";
	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";
	public static final String METHOD_LIST_TAGS = "list_tags";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"),
					intent.getStringExtra("custom_content"));
		} else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"), intent.getStringExtra("custom_content"));
		} else if (ACTION_RESULT.equals(action)) {
			String method = intent.getStringExtra("method");
			int errorCode = intent.getIntExtra("error_code", 0);
			String requestId = intent.getStringExtra("request_id");
			List<String> successTags = intent.getStringArrayListExtra("success_tags");
			List<String> failTags = intent.getStringArrayListExtra("fail_tags");
			if (METHOD_BIND.equals(method)) {
				onBind(context, errorCode, intent.getStringExtra("app_id"),
						intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"), requestId);
			} else if (METHOD_UNBIND.equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if (METHOD_SET_TAGS.equals(method)) {
				onSetTags(context, errorCode, successTags, failTags, requestId);
			} else if (METHOD_DEL_TAGS.equals(method)) {
				onDelTags(context, errorCode, successTags, failTags, requestId);
			} else if (METHOD_LIST_TAGS.equals(method)) {
				onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContent);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContent);
}
