/*
 * Turns a tapped grid position into its Plate through the activity's plateAdapter, then passes the
 * plate's game id, as a string, and its name to openPlate.
 */
package com.zenteno.youxihezi;

import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.model.Plate;

/**
 * A plate tapped in the plate popup opens that plate.
 */
final class PlateItemClickListener implements AdapterView.OnItemClickListener {

	final BaseActivity activity;

	PlateItemClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Plate plate = activity.plateAdapter.getPlate(position);
		activity.openPlate(String.valueOf(plate.getGameID()), plate.getName());
	}
}
