/*
 * Moves from the welcome screen to MainTabActivity and passes on the service mode.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

final class WelcomeHandler extends Handler {
	final WelcomActivity activity;

	WelcomeHandler(final WelcomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent;
		switch (msg.what) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			// Codes 3 to 7 and 100 switch screens only while the splash delay has not yet passed
			// since startTime; later ones are ignored.
			if ((System.currentTimeMillis() - activity.startTime) < activity.splashDelay) {
				// Removing any queued 999 message stops the main screen from being started a
				// second time.
				activity.handler.removeMessages(999);
				intent = new Intent(activity, MainTabActivity.class);
				intent.putExtra("service", activity.serviceMode);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		case 100:
			if ((System.currentTimeMillis() - activity.startTime) < activity.splashDelay) {
				activity.handler.removeMessages(999);
				
				ArrayList<ArrayList<HashMap<String, String>>> sList = (ArrayList<ArrayList<HashMap<String, String>>>) msg.obj;
				intent = new Intent(activity, MainTabActivity.class);
				intent.putExtra("service", activity.serviceMode);
				// The list from msg.obj is passed on under "aList".
				intent.putExtra("aList", sList);
				activity.startActivity(intent);
				activity.finish();
				
				sList.clear();
				
			}
			break;
		// 998 and 999 switch at once, without the time check.
		case 998:
			intent = new Intent(activity, MainTabActivity.class);
			intent.putExtra("service", activity.serviceMode);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 999:
			intent = new Intent(activity, MainTabActivity.class);
			intent.putExtra("service", activity.serviceMode);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
