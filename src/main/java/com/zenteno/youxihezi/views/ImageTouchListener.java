/*
 * Drives one-finger panning of a TouchImageView. Every event first goes to the view's scale and
 * gesture detectors. Panning is handled here only while the view's state is NONE, DRAG or FLING.
 * The view's matrix is reapplied after every event, whichever branch ran.
 */
package com.zenteno.youxihezi.views;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener
{
    final TouchImageView imageView;
    private PointF lastPoint;

    private ImageTouchListener(TouchImageView imgView)
    {
        imageView = imgView;
        lastPoint = new PointF();
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ImageTouchListener(TouchImageView touchimageview, byte byte1)
    {
        this(touchimageview);
    }

    @Override
    @SuppressLint("NewApi")
	public final boolean onTouch(View view, MotionEvent motionevent)
    {
        imageView.scaleDetector.onTouchEvent(motionevent);
        imageView.gestureDetector.onTouchEvent(motionevent);
        PointF pointf = new PointF(motionevent.getX(), motionevent.getY());
        // In any other state the switch is skipped, but the event still reaches setImageMatrix
        // below.
        if(imageView.state == com.zenteno.youxihezi.views.TouchMode.NONE || imageView.state == com.zenteno.youxihezi.views.TouchMode.DRAG || imageView.state == com.zenteno.youxihezi.views.TouchMode.FLING)
            switch(motionevent.getAction())
            {
            case 0: // ACTION_DOWN
                lastPoint.set(pointf);
                if(imageView.touchListener != null)
                    imageView.touchListener.onTouchDown();
                imageView.state = com.zenteno.youxihezi.views.TouchMode.DRAG;
                break;

            case 1: // ACTION_UP
            case 6: // ACTION_POINTER_UP
                imageView.state = com.zenteno.youxihezi.views.TouchMode.NONE;
                break;

            case 2: // ACTION_MOVE
                if(imageView.state == com.zenteno.youxihezi.views.TouchMode.DRAG)
                {
                    // Deltas are measured from the last handled point, not from the down point, so
                    // each move adds only its own step. Moving from x=100 to x=110 gives 10 before
                    // the fix.
                    float f = pointf.x - lastPoint.x;
                    float f1 = pointf.y - lastPoint.y;
                    float f2 = TouchImageView.getFixDragTrans(f, imageView.viewWidth, imageView.getImageWidth());
                    float f3 = TouchImageView.getFixDragTrans(f1, imageView.viewHeight, imageView.getImageHeight());
                    imageView.matrix.postTranslate(f2, f3);
                    // fixTranslation runs after postTranslate, so it sees the moved matrix.
                    imageView.fixTranslation();
                    // The reference point moves only while dragging; a MOVE event in any other
                    // state leaves it unchanged.
                    lastPoint.set(pointf.x, pointf.y);
                }
                break;

            default:
                break;
            }
        imageView.setImageMatrix(imageView.matrix);
        // Returning true consumes every event, so this listener keeps receiving the rest of each
        // gesture.
        return true;
    }
}
