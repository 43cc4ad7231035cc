/*
 * Maps the download manager's two tab buttons to ViewPager pages, rb_down1 to page 0 and rb_down2
 * to page 1; any other checked id leaves the page unchanged.
 */
package com.zenteno.youxihezi.activities;

import android.widget.RadioGroup;

import com.jx.aiwan.R;

final class DownloadTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final DownmanagerActivity activity;
	DownloadTabCheckListener(DownmanagerActivity downmanagerActivity){
		this.activity = downmanagerActivity;
	}
	@Override
	public final void onCheckedChanged(RadioGroup arg0, int checkId) {
		if (checkId == R.id.rb_down1)
			activity.downPager.setCurrentItem(0);
		else if (checkId == R.id.rb_down2)
			activity.downPager.setCurrentItem(1);
	}
}
