/*
 * Confirm action of the upload-failure dialog built by ReplyListHandler; it calls uploadPicture on
 * the reply activity again with the same file path.
 */
package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.activities.user.OnConfirmListener;

final class PicRetryListener implements OnConfirmListener {

		final ReplyListHandler handler;
		private final String filePath;

		PicRetryListener(ReplyListHandler handler, String filePath) {
			this.handler = handler;
			this.filePath = filePath;
		}

		@Override
		public void onConfirm() {
			this.handler.activity.uploadPicture(filePath);
		}
	}
