/*
 * Opens the article detail screen for a tapped entry in the game-detail strategy list, passing the
 * Wenzhang at the tapped position to WzdetailsActivity under the extra key "wenzhang".
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.activities.news.WzdetailsActivity;
import com.zenteno.youxihezi.model.Wenzhang;

final class GamedetailsArticleClickListener implements AdapterView.OnItemClickListener {
	final GamedetailssActivity activity;
	GamedetailsArticleClickListener(GamedetailssActivity gamedetailssActivity){
		this.activity = gamedetailssActivity;
	}
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Wenzhang wenzhang = activity.strategyAdapter.getWenzhangAt(arg2);
		// A null entry is ignored.
		if (wenzhang != null) {
			Intent intent = new Intent(activity.context, WzdetailsActivity.class);
			intent.putExtra("wenzhang", wenzhang);
			activity.startActivity(intent);
		}
	}
}
