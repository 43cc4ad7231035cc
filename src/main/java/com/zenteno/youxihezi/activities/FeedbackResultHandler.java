/*
 * Handles the result of a feedback submission: it hides the progress indicator and parses msg.obj
 * as a boolean string. On success it builds a Yijian from the activity's contact, content and
 * title, returns it under "yijian" with result code 1, and finishes the activity.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.model.Yijian;

import java.text.SimpleDateFormat;
import java.util.Date;

final class FeedbackResultHandler extends Handler {
	 final FankuiActivity activity;
	 FeedbackResultHandler(FankuiActivity fankuiActivity){
		this.activity = fankuiActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		activity.dismissProgress();
		// Boolean.parseBoolean gives false for null or for any text other than "true" (case
		// ignored), so those inputs take the failure branch.
		boolean result = Boolean.parseBoolean((String) msg.obj);
		if (result) {
			activity.showToast("反馈成功");
			Yijian yijian = new Yijian();
			yijian.setCreateDate_Json(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " +
					new SimpleDateFormat("HH:mm").format(new Date()));
			yijian.setContact(activity.contact);
			yijian.setContent(activity.content);
			yijian.setName(activity.title);
			activity.setResult(1, new Intent().putExtra("yijian", yijian));
			activity.finish();
		} else {
			activity.showToast("反馈失败");
		}
	}
}
