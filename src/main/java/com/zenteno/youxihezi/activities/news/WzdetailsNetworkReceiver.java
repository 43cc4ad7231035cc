/*
 * Shows WzdetailsActivity's comment section again when a broadcast arrives, if it had been hidden.
 */
package com.zenteno.youxihezi.activities.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class  WzdetailsNetworkReceiver extends BroadcastReceiver{
	final WzdetailsActivity activity;
    WzdetailsNetworkReceiver(WzdetailsActivity activity){
    	this.activity =activity;
    }
	
	public final void onReceive(Context context, Intent intent){
		// 8 is View.GONE, so a section that is already visible is left alone.
		if (activity.commentsLayout.getVisibility() == 8)
			activity.showView(activity.commentsLayout);
	}

}
