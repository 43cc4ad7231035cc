/*
 * The image matrix holds the whole transform: fitScale from fit() times zoom, which stays between
 * 1 and MAX_SCALE, plus a translation that fixTranslation corrects after every change. Fitting
 * waits for fitToScreen, then reruns whenever a drawable is set or the size changes, and it resets
 * zoom to 1. Pinches reach zoomBy through ScaleListener, and taps go through TapListener. The
 * detectors, state and sizes are package-private, so ImageTouchListener in the same package can
 * reach them.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that fits the view, zooms with two fingers (double tap toggles the zoom), drags while
 * it is larger than the view, and clicks on a single tap. ImageTouchListener handles the drag.
 */
public class TouchImageView extends ImageView {
	/**
	 * Relative to the fitted scale: 4 means four times the fitted size.
	 */
	static final float MAX_SCALE = 4f;

	/** Told when a finger goes down on the picture; may be null. */
	public interface OnTouchDownListener {
		void onTouchDown();
	}

	Matrix matrix = new Matrix();
	TouchMode state = TouchMode.NONE;
	ScaleGestureDetector scaleDetector;
	GestureDetector gestureDetector;
	OnTouchDownListener touchListener;
	float viewWidth;
	float viewHeight;
	/** The fitted scale; zoom is relative to it. */
	private float fitScale = 1f;
	private float zoom = 1f;
	/**
	 * Set by fitToScreen and never cleared here, so after the first call every new drawable or
	 * size refits and resets zoom.
	 */
	private boolean fitPending;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new TapListener());
		setOnTouchListener(new ImageTouchListener(this, (byte) 0));
	}

	/** Fits the picture into the view, now or as soon as both picture and size are known. */
	public void fitToScreen() {
		fitPending = true;
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		if (!fitPending || d == null || d.getIntrinsicWidth() <= 0 || viewWidth <= 0 || viewHeight <= 0) {
			return;
		}
		// A 1080×1920 view and a 540×540 image give min(2, 3.56) = 2, so the image is 1080 wide
		// and fixTranslation centres it 420 px down.
		fitScale = Math.min(viewWidth / d.getIntrinsicWidth(), viewHeight / d.getIntrinsicHeight());
		zoom = 1f;
		matrix.setScale(fitScale, fitScale);
		fixTranslation();
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fit();
	}

	float getImageWidth() {
		Drawable d = getDrawable();
		// This is the displayed size; it matches the matrix only while every scale change goes
		// through fit or zoomBy.
		return d == null ? 0 : d.getIntrinsicWidth() * fitScale * zoom;
	}

	float getImageHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicHeight() * fitScale * zoom;
	}

	/** A drag moves the picture only along an axis where it is larger than the view. */
	static float getFixDragTrans(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	/** Keeps the picture on screen: centred along an axis where it is smaller, edge to edge where larger. */
	void fixTranslation() {
		float[] m = new float[9];
		matrix.getValues(m);
		float dx = fixTrans(m[Matrix.MTRANS_X], viewWidth, getImageWidth());
		float dy = fixTrans(m[Matrix.MTRANS_Y], viewHeight, getImageHeight());
		matrix.postTranslate(dx, dy);
	}

	/**
	 * Returns the shift to add, not a position. With view 1000 and content 1500 the translation
	 * must stay within −500..0, so 100 gives −100, −600 gives 100 and −200 gives 0.
	 */
	private static float fixTrans(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return (viewSize - contentSize) / 2 - trans;
		}
		if (trans > 0) {
			return -trans;
		}
		return trans < viewSize - contentSize ? viewSize - contentSize - trans : 0;
	}

	void zoomBy(float factor, float focusX, float focusY) {
		// Clamps the total zoom and rescales the step to match: at zoom 3 a factor of 2 targets 4,
		// so only 4/3 is applied.
		float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
		factor = target / zoom;
		zoom = target;
		matrix.postScale(factor, factor, focusX, focusY);
		fixTranslation();
		setImageMatrix(matrix);
	}

	private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			state = TouchMode.ZOOM;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			state = TouchMode.NONE;
		}
	}

	private final class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Fires only once a double tap is ruled out, then runs the view's click listener
			// through performClick.
			return performClick();
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Above a zoom of 1 this goes back to the fit; at the fit it doubles to 2 around the
			// tap point.
			zoomBy(zoom > 1f ? 1f / zoom : 2f, e.getX(), e.getY());
			return true;
		}
	}
}
