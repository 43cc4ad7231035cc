/*
 * A GridView that always uses the same item selector and measures itself tall enough to show every
 * row, so it can sit inside a scrolling parent.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.jx.aiwan.R;

public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setSelector(R.drawable.bg_selector_item);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSelector(R.drawable.bg_selector_item);
	}
	@Override 
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
	    // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec has for size; AT_MOST with that
	    // bound lets the grid report its full content height.
	    int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST); 
		super.onMeasure(widthMeasureSpec, expandSpec); 
	}
}
