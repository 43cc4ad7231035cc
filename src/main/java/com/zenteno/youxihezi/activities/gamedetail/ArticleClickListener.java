/*
 * Opens the article detail activity when an article row is picked in MsgFragment's list. The
 * selected object is cast to Wenzhang and sent as the "wenzhang" extra, together with an "action"
 * extra of 1.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.content.Intent;

import com.zenteno.youxihezi.activities.news.WzdetailsActivity;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.views.ItemSelectCallback;

final class ArticleClickListener implements ItemSelectCallback {
	final MsgFragment fragment;
	ArticleClickListener(MsgFragment f){
		fragment = f;
	}
	@Override
	public final void onItemSelected(Object obj) {
		Wenzhang w = (Wenzhang)obj;
		Intent intent = new Intent(fragment.activity, WzdetailsActivity.class);
		intent.putExtra("wenzhang", w);
		intent.putExtra("action", 1);
		fragment.startActivity(intent);
	}
}
