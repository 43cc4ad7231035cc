/*
 * Button that installs a BackButtonClickListener, built from itself and its Context, in every
 * constructor, so clicks are handled whether it is made from code or from XML.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BackButton extends Button {

	/**
	 * Package-private, and null until setOnBackListener is called.
	 */
	RefreshCallback listener;
	
	public BackButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupClickListener(context);
	}

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClickListener(context);
	}

	public BackButton(Context context) {
		super(context);
		setupClickListener(context);
	}

	private void setupClickListener(Context context) {
		this
		.setOnClickListener(new BackButtonClickListener(this, context));
	}

	public final void setOnBackListener(RefreshCallback listener) {
		this.listener = listener;
	}
	
}
