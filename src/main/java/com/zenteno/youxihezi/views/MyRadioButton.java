/*
 * A RadioButton that, on touch down and each move, asks its parent chain not to intercept, so an
 * enclosing scrolling view cannot take the gesture; default handling then runs unchanged.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
            //第一时间让其父Layout不要拦截事件
	    	if(ev.getAction() == MotionEvent.ACTION_DOWN){
	    	    this.getParent().requestDisallowInterceptTouchEvent(true);
	    	}
	
	    	if(ev.getAction() == MotionEvent.ACTION_MOVE){
	    	    this.getParent().requestDisallowInterceptTouchEvent(true);
	    	}	
    	
       // Returning the superclass result keeps normal checking on click.
       return super.onTouchEvent(ev);
    }
}
