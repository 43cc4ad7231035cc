/*
 * Starts a reply to the given reply on tap. The cast needs the adapter to have been built with a
 * ReplyListActivity; with any other activity it throws ClassCastException.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.zenteno.youxihezi.model.Reply;

final class ReplyButtonClickListener implements View.OnClickListener {

	private final Reply reply;

	final ReplyAdapter adapter;

	ReplyButtonClickListener(ReplyAdapter adapter, Reply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		((ReplyListActivity)adapter.activity).replyTo(reply);
	}
}
