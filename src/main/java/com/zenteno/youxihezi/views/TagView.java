/*
 * setTags appends chips and reset clears them, so replacing the tags takes reset followed by
 * setTags. onMeasure and onLayout apply the same wrap rule, with gap as the spacing, so chips land
 * where measuring placed them.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Tags from a comma-separated text, each a tappable chip; chips fill a row and wrap to the next.
 */
public class TagView extends ViewGroup implements View.OnClickListener {

	private OnTagClickListener listener;
	private int gap;

	public TagView(Context context) {
		super(context);
		// Six dp in pixels, used for the space between chips and between rows and for chip
		// padding.
		gap = (int) (6 * context.getResources().getDisplayMetrics().density);
	}

	/** Removes every tag. */
	public void reset() {
		removeAllViews();
	}

	/** One chip per comma-separated part of tags; its view's tag is the text. */
	public void setTags(String tags) {
		// Splits on ASCII and full-width commas and trims, so "a, b,,c" gives chips a, b and c; a
		// null argument throws NullPointerException.
		for (String tag : tags.split("[,，]")) {
			if (tag.trim().length() == 0) {
				continue;
			}
			TextView chip = new TextView(getContext());
			chip.setText(tag.trim());
			chip.setTag(tag.trim());
			chip.setPadding(gap, gap / 2, gap, gap / 2);
			chip.setBackgroundColor(0xFFFFE0B2);
			chip.setTextColor(0xFF5D4037);
			chip.setOnClickListener(this);
			addView(chip);
		}
	}

	public void setOnTagClickListener(OnTagClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTagClick(v);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = Integer.MAX_VALUE;
		}
		int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are measured unconstrained, so a chip keeps its natural width even when it
			// is wider than the row.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The x > 0 test gives a chip wider than the row a row of its own, with no empty row
			// before it.
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + gap;
				rowHeight = 0;
			}
			// With width 100, gap 6 and chips of 40, 40 and 30, x goes to 46 and then 92; 92 + 30
			// > 100 wraps the third chip, and usedWidth ends at 86.
			x += child.getMeasuredWidth() + gap;
			usedWidth = Math.max(usedWidth, x - gap);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The height is the last row's top plus that row's height; resolveSize then fits both
		// sizes to the parent's specs.
		setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + gap;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + gap;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
