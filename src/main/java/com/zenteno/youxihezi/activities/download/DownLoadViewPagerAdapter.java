/*
 * Serves the activity's prebuilt fragments to the ViewPager by index, so page 0 is the first tab
 * and page 1 the second. It creates no fragments itself.
 */
package com.zenteno.youxihezi.activities.download;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DownLoadViewPagerAdapter extends FragmentPagerAdapter {

	private List<DownLoadFragment> fragments;

	public DownLoadViewPagerAdapter(FragmentManager fm,
			List<DownLoadFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}

}
