/*
 * Drags the floating icon window. On press it records where the finger sits inside the view. On
 * each move it places the service's overlay window at the raw screen point minus that offset. On a
 * release with no move in between, it shows a toast.
 */
package com.zenteno.youxihezi.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

final class DragTouchListener implements View.OnTouchListener{
	final FloatService service;
	
	DragTouchListener(FloatService service){
		this.service=service;
		moved=false;
	}
	
	private boolean moved;
	private float touchX, touchY, rawX, rawY;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
	    	case MotionEvent.ACTION_DOWN:
	    		// Set on press and cleared by any move event, so the release branch fires only
	    		// when no ACTION_MOVE came between down and up.
	    		moved=true;
	            touchX=event.getX();
	            touchY=event.getY();
	            rawX=event.getRawX();
	            rawY=event.getRawY()-service.getStatusBarHeight();
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	moved=false;
	        	rawX=event.getRawX();
	            rawY=event.getRawY()-service.getStatusBarHeight();
	            // Subtracting the in-view touch point keeps the finger on the same spot of the
	            // icon; e.g. raw x 300 with touch x 20 puts the window at x 280.
	            service.layoutParams.x = (int)(rawX - touchX);
	            service.layoutParams.y = (int)(rawY - touchY);
	            service.windowManager.updateViewLayout(service.layout, service.layoutParams);
	            break;
	        case MotionEvent.ACTION_UP:
	          	if (moved) {
	            	Toast.makeText(service.context, "you clicked me!", Toast.LENGTH_SHORT).show();
	          	}
	          	break;
	        default:
	            break;
        }
    	return true;
	}
}
