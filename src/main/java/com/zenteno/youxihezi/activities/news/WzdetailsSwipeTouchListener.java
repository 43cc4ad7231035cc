/*
 * Closes WzdetailsActivity on a rightward swipe, using the downX and swipeDistance fields shared
 * with the activity.
 */
package com.zenteno.youxihezi.activities.news;

import android.view.MotionEvent;
import android.view.View;

import com.jx.aiwan.R;

final class WzdetailsSwipeTouchListener implements View.OnTouchListener {

	final WzdetailsActivity activity;
	WzdetailsSwipeTouchListener(WzdetailsActivity activity){
      this.activity = activity;
	}
	
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        	case 0:
        		// Action 0 is ACTION_DOWN. The start point is stored on the activity so the
        		// matching ACTION_UP (1) can measure it.
        		activity.downX = event.getX();break;
        	case 1:
        		// For example, downX 40 and up at 300 gives a distance of 260, which closes the
        		// page if swipeDistance is less than that.
        		if (event.getX() - activity.downX > activity.swipeDistance) {
        			activity.finish();
 				    activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        		}
        		
        }
        // Returning false lets the view keep handling its own scrolling and clicks.
        return false;
    }
}
