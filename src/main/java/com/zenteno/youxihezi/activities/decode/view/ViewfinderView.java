/*
 * Draws a centred square frame and a mask around it, sized from the view's current size on every
 * draw; drawViewfinder only invalidates, so the view redraws on the next pass.
 */
package com.zenteno.youxihezi.activities.decode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jx.aiwan.R;

/**
 * 盖在相机预览上的取景框：中间一个方框，框外半透明遮罩。
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int maskColor;
	private final int frameColor;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskColor = getResources().getColor(R.color.viewfinder_mask);
		frameColor = getResources().getColor(R.color.viewfinder_frame);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The side is 5/8 of the shorter dimension; for a 720 x 1280 view this gives size 450,
		// left 135, top 415, right 585, bottom 865.
		int size = Math.min(width, height) * 5 / 8;
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		int right = left + size;
		int bottom = top + size;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(maskColor);
		// Four non-overlapping bands cover everything outside the square: top, left and right
		// strips at the square's height, and bottom. The inside stays clear.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		// Stroke width 4 is in pixels and is centred on the square's edge.
		paint.setStrokeWidth(4);
		paint.setColor(frameColor);
		canvas.drawRect(left, top, right, bottom, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
