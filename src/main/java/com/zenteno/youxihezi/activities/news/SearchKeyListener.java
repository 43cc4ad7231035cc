/*
 * Starts a search on the owning SearchActicleActivity when the Enter key is released.
 */
package com.zenteno.youxihezi.activities.news;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
	 final SearchActicleActivity activity;
	 SearchKeyListener(SearchActicleActivity activity){
    	this.activity = activity;
    }
    // Starts the search when the Enter key (66) is released
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Action 1 is ACTION_UP, so one press runs one search. Every other key returns false and
        // keeps its normal handling.
        if ((event.getAction() == 1) && (keyCode == 66)) {
        	activity.search();
            handled = true;
        }
        return handled;
    }
}
