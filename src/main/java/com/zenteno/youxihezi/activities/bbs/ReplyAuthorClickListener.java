/*
 * Opens the profile of a reply's author when the author name is tapped; the reply is fixed when
 * ReplyAdapter binds the row.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.zenteno.youxihezi.model.Reply;

final class ReplyAuthorClickListener implements View.OnClickListener {

	private final Reply reply;


	final ReplyAdapter adapter;

	ReplyAuthorClickListener(ReplyAdapter adapter, Reply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showUserInfo(reply.getUserID());
	}
}
