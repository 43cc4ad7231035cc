/*
 * Pages a fixed list of views, with each view serving as its own page key.
 */
package com.zenteno.youxihezi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GamecenterPagerAdapter extends PagerAdapter {

	private List<View> views;
	
	public GamecenterPagerAdapter(List<View> views) {
		this.views = views;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * Adds the view for this position and returns that same view, which isViewFromObject then
	 * matches by identity; destroyItem removes it again.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
