/*
 * Confirm action for the topic upload-failure dialog: it calls uploadPicture on SendTopicActivity
 * again with the same file path.
 */
package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.activities.user.OnConfirmListener;

final class SendRetryListener implements OnConfirmListener {

		final SendTopicHandler handler;
		private final String filePath;

		SendRetryListener(SendTopicHandler handler,
				String filePath) {
			this.handler = handler;
			this.filePath = filePath;
		}

		@Override
		public void onConfirm() {
			handler.activity.uploadPicture(filePath);
		}
	}
