/*
 * A vertical LinearLayout that keeps its context and a LayoutInflater at hand and adds no children
 * or behavior of its own.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class MyTopView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;

	public MyTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		this.inflater = LayoutInflater.from(context);		
		
	}
	

}
