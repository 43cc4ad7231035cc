/*
 * Forwards a tab selection on the game detail screen to switchTab with the button's id; uncheck
 * events are ignored, so each tab change triggers only one switch.
 */
package com.zenteno.youxihezi.activities;

import android.widget.CompoundButton;

final class GamedetailsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GamedetailssActivity activity;
	GamedetailsCheckedListener(GamedetailssActivity gamedetailssActivity){
		this.activity = gamedetailssActivity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			int id = button.getId();
			activity.switchTab(id);
		}
	}
}
