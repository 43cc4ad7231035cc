/*
 * Opens the plate behind one history button on tap, handing its game id as a string and its name
 * to the adapter's activity.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.zenteno.youxihezi.model.Plate;

final class PlateClickListener implements View.OnClickListener {

	private final Plate plate;
	
	final TopicListAdapter adapter;

	PlateClickListener(TopicListAdapter adapter, Plate plate) {
		this.adapter = adapter;
		this.plate = plate;
	}

	@Override
	public void onClick(View v) {
		// Appending "" turns the game id into the string openPlate takes, so an id of 12 is passed
		// as "12".
		adapter.activity.openPlate(plate.getGameID() + "", plate.getName());
	}
}
