/*
 * Opens SearchActicleActivity when NewsActivity's search button is clicked.
 */
package com.zenteno.youxihezi.activities.news;

import android.content.Intent;
import android.view.View;

import com.jx.aiwan.R;

final class NewsSearchClickListener implements View.OnClickListener {
	private final NewsActivity activity;

	NewsSearchClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Because of the id check, the listener does nothing if it is attached to any other view.
		if (id == R.id.bt_search) {
			activity.startActivity(new Intent(activity.context,
					SearchActicleActivity.class));
		}
	}
}
