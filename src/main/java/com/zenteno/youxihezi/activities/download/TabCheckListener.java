/*
 * Moves the ViewPager to the page that matches the checked radio button: page 0 for the first and
 * page 1 for the second. Other ids do nothing.
 */
package com.zenteno.youxihezi.activities.download;

import android.widget.RadioGroup;

import com.jx.aiwan.R;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final DownLoadActivity activity;

	TabCheckListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_down1) {
			activity.viewPager.setCurrentItem(0);
		} else if (checkedId == R.id.rb_down2) {
			activity.viewPager.setCurrentItem(1);
		}
	}
}
