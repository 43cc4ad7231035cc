/*
 * Clears the selected state of a view when a request ends, whether it succeeded or failed.
 */
package com.zenteno.youxihezi.activities.news;

import android.view.View;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class  WzdetailsResetCallback implements ResponseCallback {
      private final View view;
     final WzdetailsActivity activity;
      WzdetailsResetCallback(WzdetailsActivity activity, View view){
    	  this.activity = activity;
    	  this.view = view;
      }
	
      /**
       * Success and error both deselect, so the view's final state does not depend on the outcome.
       */
      public final void onSuccess(Object result) {
    	 view.setSelected(false);
      }

      public final void onError(String message) {
    	 view.setSelected(false);
      }	
}
