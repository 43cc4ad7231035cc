/*
 * A vertical LinearLayout that shows a loading row from construction and sets up an image cache
 * and an empty topic list; it has no methods that fill, clear or hide any of these.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Zhuanti;
import com.zenteno.youxihezi.util.BitmapCache;

import java.util.ArrayList;
import java.util.List;

public class MyZhuantiView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	private BitmapCache imageLoader;

	private List<Zhuanti> zhuantis;
	private boolean loadingShown = false;
	private View loadingView;

	public MyZhuantiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		this.inflater = LayoutInflater.from(context);
		loadingView = inflater.inflate(R.layout.autoload_progress, null);
		// loadingShown starts false, so the loading row is always added here as the first child.
		if (!loadingShown) {
			addView(loadingView);
			loadingShown = true;
		}
		imageLoader = new BitmapCache();

		zhuantis = new ArrayList<Zhuanti>();
	}

	
}
