/*
 * Serves a fixed list of views to a ViewPager, adding each view to the pager when it is shown and
 * removing it when it is dropped.
 */
package com.zenteno.youxihezi.face;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> views; 
	
	public ViewPagerAdapter(List<View> views){
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each view is its own page key, since instantiateItem returns the view itself, so an
		// identity comparison is enough.
		return view == object;
	}
}
