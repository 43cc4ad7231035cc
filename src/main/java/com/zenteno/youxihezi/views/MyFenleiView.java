/*
 * Vertical LinearLayout that, when constructed, inflates the autoload_progress layout and adds it
 * as its only child.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jx.aiwan.R;

public class MyFenleiView extends LinearLayout{

	private Context context;
	private LayoutInflater inflater;
	private View progressView;
	private boolean added = false;

	public MyFenleiView(Context context) {
		super(context);
		initView(context);
	}
	
	public MyFenleiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		this.setOrientation(VERTICAL);
		inflater = LayoutInflater.from(this.context);
		
		progressView = inflater.inflate(R.layout.autoload_progress, null);
		// added is still false here, because initView runs only from the constructors, so the
		// progress view is added exactly once per instance.
		if(!added){
			this.addView(progressView);
			added = true;
		}
	}
	
}
