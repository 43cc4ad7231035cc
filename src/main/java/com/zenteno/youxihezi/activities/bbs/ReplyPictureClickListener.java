/*
 * Opens BigPictureActivity on tap and passes it every picture URL of the reply under the "list"
 * extra.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.BigPictureActivity;
import com.zenteno.youxihezi.model.Reply;

final class ReplyPictureClickListener implements View.OnClickListener {

	private final Reply reply;

	final ReplyAdapter adapter;

	ReplyPictureClickListener(ReplyAdapter adapter, Reply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, BigPictureActivity.class);
		// putStringArrayListExtra takes an ArrayList, so getPictures() returns one; the whole list
		// is passed, not only the tapped image.
		intent.putStringArrayListExtra("list",
				reply.getPictures());
		adapter.activity.startActivity(intent);
	}
}
