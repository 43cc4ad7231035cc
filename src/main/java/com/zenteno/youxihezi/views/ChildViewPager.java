/*
 * ViewPager meant to sit inside another scrolling parent. It claims every touch for itself and
 * asks the parent not to intercept during down and move events, so the parent cannot take over a
 * swipe.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	

	MarkerInterface clickListener;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true here routes every touch straight to onTouchEvent below.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		currentPoint.x = ev.getX();
		currentPoint.y = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Only an up at exactly the down point is consumed without paging; any movement
			// reaches the pager.
			if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
				if (clickListener != null) {
					MarkerInterface listener = this.clickListener;
				}
				return true;
			}

		}
		return super.onTouchEvent(ev);

	}
	
}
