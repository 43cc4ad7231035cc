/*
 * Handles the clear-all button on the topic tab by showing a confirmation dialog. Only confirming
 * it leads to TopicClearConfirmListener, which sends the removal.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.view.View;

import com.zenteno.youxihezi.activities.user.ExitDialog;

final class TopicClearClickListener implements View.OnClickListener {
	final TopicFragment fragment;

	TopicClearClickListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		new ExitDialog(fragment.activity).setTitle("是否取消全部？")
				.setConfirmListener(new TopicClearConfirmListener(this)).show();
	}
}
