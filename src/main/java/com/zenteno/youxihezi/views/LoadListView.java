/*
 * ListView that inflates the refresh_footer layout and adds it with addHeaderView in every
 * constructor, so it sits at the top of the list; removeFooter takes that same view out again.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jx.aiwan.R;

public class LoadListView extends ListView{
	private RelativeLayout footerView;
	public LoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public LoadListView(Context context) {
		super(context);
		initFooter(context);
	}
	/**
	 * 方法：初始化脚截面
	 * @param context
	 * **/
	private void initFooter(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = (RelativeLayout) inflater.inflate(R.layout.refresh_footer, this, false);
		// Called from the constructor, so this always happens before any setAdapter call on this
		// list.
		addHeaderView(footerView);
	}
	
	/**
	 * 方法：移除Footer
	 * **/
	public final void removeFooter(){
		removeHeaderView(footerView);
	}
}
