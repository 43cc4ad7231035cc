/*
 * A Gallery that takes every touch for itself, ignores flings and asks its parent not to steal the
 * drag, so a swipe moves it only as far as the finger goes.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery{

    public MyGallery(Context context, AttributeSet attrs) {
            super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Intercepting every event sends taps and drags on item children to this gallery's own
            // touch handling instead.
            return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
            //第一时间让其父Layout不要拦截事件
    	if(ev.getAction() == MotionEvent.ACTION_DOWN){
    	    this.getParent().requestDisallowInterceptTouchEvent(true);
    	}

    	if(ev.getAction() == MotionEvent.ACTION_MOVE){
    	    // Asking again on each move keeps an outer scrolling container from taking over midway
    	    // through the drag.
    	    this.getParent().requestDisallowInterceptTouchEvent(true);
    	}	
    	
       return super.onTouchEvent(ev);
    }
}
