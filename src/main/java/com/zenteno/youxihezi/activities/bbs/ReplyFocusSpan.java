/*
 * Clickable text span that moves input focus to the reply box of ReplyListActivity and toggles the
 * soft keyboard, so tapping the span starts a reply.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ReplyFocusSpan extends ClickableSpan {

		final ReplyListActivity activity;

		ReplyFocusSpan(
				ReplyListActivity replyListActivity) {
			activity = replyListActivity;
		}

		@Override
		public void onClick(View widget) {
			// Focusable is set first because requestFocus has no effect on a view that cannot take
			// focus.
			activity.replyInput.setFocusable(true);
			activity.replyInput.requestFocus();
			InputMethodManager service = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state rather than only showing it.
			service.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
