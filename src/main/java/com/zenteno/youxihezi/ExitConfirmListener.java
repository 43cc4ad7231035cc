/*
 * Finishes every screen in BaseActivity.activityList when the exit dialog is confirmed, walking a
 * copy so that removals made by onDestroy cannot disturb the loop.
 */
package com.zenteno.youxihezi;

import android.app.Activity;

import com.zenteno.youxihezi.activities.user.OnConfirmListener;

import java.util.ArrayList;

/**
 * Confirmed exit: closes every open screen.
 */
final class ExitConfirmListener implements OnConfirmListener {

	@Override
	public final void onConfirm() {
		for (Activity act : new ArrayList<Activity>(BaseActivity.activityList)) {
			act.finish();
		}
	}
}
