/*
 * Cancel action for the reply upload-failure dialog; it still calls sendReply after the failed
 * upload.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.content.DialogInterface;

final class UploadCancelListener implements
			DialogInterface.OnCancelListener {

		final ReplyListHandler owner;

		UploadCancelListener(
				ReplyListHandler owner) {
			this.owner = owner;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			owner.activity.sendReply();
		}
	}
