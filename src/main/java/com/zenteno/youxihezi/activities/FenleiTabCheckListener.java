/*
 * Switches the category ViewPager when a tab is checked: radio1 shows page 0 and radio2 shows page
 * 1; other ids leave the page unchanged.
 */
package com.zenteno.youxihezi.activities;

import android.widget.RadioGroup;

import com.jx.aiwan.R;

final class FenleiTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FenleiActivity activity;
	FenleiTabCheckListener(FenleiActivity fenleiActivity){
		this.activity = fenleiActivity;
	}
	@Override
	public final void onCheckedChanged(RadioGroup arg0, int checkId) {
		if (checkId == R.id.radio1)
			activity.viewPager.setCurrentItem(0);
		else if (checkId == R.id.radio2)
			activity.viewPager.setCurrentItem(1);
	}
}
