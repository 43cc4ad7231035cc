/*
 * Reflects a request's outcome on a view's selected state.
 */
package com.zenteno.youxihezi.activities.news;

import android.view.View;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class WzdetailsSelectCallback implements ResponseCallback {
	private final View view; 
	 final WzdetailsActivity activity;
	 WzdetailsSelectCallback(WzdetailsActivity activity, View view){
		 this.activity = activity;
    	this.view = view;
    }
    /**
     * Only success selects the view. An error leaves it unselected.
     */
    public final void onSuccess(Object result) {
    	view.setSelected(true);
    }

    public final void onError(String message) {
    	view.setSelected(false);
    }
}
