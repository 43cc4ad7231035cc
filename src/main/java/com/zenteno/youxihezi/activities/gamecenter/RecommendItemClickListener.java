/*
 * Opens the detail of the tapped grid game. Position counts within shownGames, so position 2 on
 * the second page is the ninth game in allGames.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;
import android.widget.AdapterView;

final class RecommendItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
    final RecommendDialog dialog;

	RecommendItemClickListener(RecommendDialog recommenddialog) {
		dialog = recommenddialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.activity.openGameDetail(dialog.shownGames.get(position)
				.getID());
	}
}
