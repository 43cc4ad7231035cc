/*
 * A ScrollView that calls a VoidCallback whenever a scroll leaves its view at or past the bottom
 * of its content.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private VoidCallback scrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setScrollListener(VoidCallback scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Example: t of 1200 plus a height of 800 reaches a range of 2000, so it fires; it fires
		// on every scroll change while at the bottom, not just once.
		if (t + getHeight() >= computeVerticalScrollRange() && scrollListener != null) {
			scrollListener.onComplete();
		}
	}

}
