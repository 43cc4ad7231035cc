/*
 * Refresh callback for the reply list whose refresh action closes the activity through
 * finishWithResult instead of reloading replies.
 */
package com.zenteno.youxihezi.activities.bbs;

import com.zenteno.youxihezi.views.RefreshCallback;

final class ReplyListActionListener implements
			RefreshCallback {

		final ReplyListActivity activity;

		ReplyListActionListener(
				ReplyListActivity replyListActivity) {
			activity = replyListActivity;
		}

		@Override
		public void onRefresh() {
			activity.finishWithResult();
		}
	}
