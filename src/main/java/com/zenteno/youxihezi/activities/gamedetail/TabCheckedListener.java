/*
 * Switches the activity to the tab whose button became checked, using the button's view id;
 * unchecking events are ignored, so each switch acts once.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.widget.CompoundButton;

final class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GameDetailActivity activity;
	TabCheckedListener(GameDetailActivity a){
		activity = a;
	}
	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		if (isChecked) {
			int id = button.getId();
			
			activity.showTab(id);
		}
	}
}
