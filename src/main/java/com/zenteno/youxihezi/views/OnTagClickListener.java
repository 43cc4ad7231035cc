/*
 * TagView calls it from its own onClick, and only while a listener is set.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

/**
 * TagView's listener: the tapped tag's view, whose getTag() holds the tag text.
 */
public interface OnTagClickListener {

	public abstract void onTagClick(View view);
}
