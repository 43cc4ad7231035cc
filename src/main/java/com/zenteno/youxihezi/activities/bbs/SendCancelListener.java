/*
 * Cancel action for SendTopicHandler's upload-failure dialog: it shows a sending message and
 * submits the topic anyway.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.content.DialogInterface;

final class SendCancelListener implements
					DialogInterface.OnCancelListener {

				final SendTopicHandler handler;

				SendCancelListener(SendTopicHandler handler) {
					this.handler = handler;
				}

				@Override
				public void onCancel(DialogInterface dialog) {
					handler.activity.showMessage("正在发送中...");
					handler.activity.submitTopic();
				}
		}
