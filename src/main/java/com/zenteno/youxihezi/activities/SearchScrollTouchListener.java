package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches touches on the search scroll view. When a finger lifts (action 1, ACTION_UP), it posts a
 * check 5 ms later to ScrollCheckHandler, which reads and updates the fields here.
 */
final class SearchScrollTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    int lastScrollY;//上次检测时的ScrollY
    int scrollMessageWhat;
    Handler scrollHandler;
    
    SearchScrollTouchListener(SearchActivity searchactivity)
    {
       activity = searchactivity;
       lastScrollY = 0;
       scrollMessageWhat = -9983761;
       scrollHandler= new ScrollCheckHandler(this);
    }
   @Override
   public final boolean onTouch(View view, MotionEvent motionevent) {
       if (motionevent.getAction() != 1) {
           //do nothing
       } else {
           scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessageWhat, view), 5);
       }
       // Returning false leaves the touch unconsumed, so the view still scrolls.
       return false;
   }

   
}
