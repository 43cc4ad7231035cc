/*
 * Forwards the refresh callback to WzdetailsActivity, which records the favorite state as its
 * result.
 */
package com.zenteno.youxihezi.activities.news;

import com.zenteno.youxihezi.views.RefreshCallback;

final class WzdetailsBackListener implements RefreshCallback {
	final WzdetailsActivity activity;
	WzdetailsBackListener(WzdetailsActivity activity){
		this.activity = activity;
	}
	
	public final void onRefresh(){
	   activity.setEnshrineResult();
	}
}
