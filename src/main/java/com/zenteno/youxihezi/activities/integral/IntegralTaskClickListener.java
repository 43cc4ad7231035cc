/*
 * Click handler for one task row: it opens TaskActivity for the bound item's ID through the
 * adapter's activity, using startActivityForResult with request code 15 so the result comes back
 * to that activity.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.model.MakeJiFen;

final class IntegralTaskClickListener implements View.OnClickListener {
	final TaskAdapter host;
	private final MakeJiFen integral;

	IntegralTaskClickListener(TaskAdapter adapter, MakeJiFen jiFen) {
		host = adapter;
		integral = jiFen;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(host.activity, TaskActivity.class);
		intent.putExtra("integral_id", integral.getID());
		host.activity.startActivityForResult(intent, 15);
	}
}
