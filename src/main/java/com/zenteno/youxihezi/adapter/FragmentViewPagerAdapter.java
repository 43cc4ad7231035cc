/*
 * Pages a fixed list of fragments: the page count is the list size, and each position returns the
 * fragment at that index for FragmentPagerAdapter to attach.
 */
package com.zenteno.youxihezi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter{
	
	private List<Fragment> fragments;
	
	public FragmentViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public int getCount() {
		return fragments.size();
	}
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
