/*
 * Records in the activity's preferences whether the battery is charging.
 */
package com.zenteno.youxihezi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class PowerSourceReceiver extends BroadcastReceiver {
	final WelcomActivity activity;

	PowerSourceReceiver(final WelcomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, Intent intent) {
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// Only the charging status gives "external"; full, discharging or a missing extra (-1) all
		// give "indoor".
		String externalPower = status == BatteryManager.BATTERY_STATUS_CHARGING ? "external"
				: "indoor";

		activity.prefStore.putString("PowerSource", externalPower);
	}
}
