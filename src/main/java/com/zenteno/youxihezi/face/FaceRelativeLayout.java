/*
 * Hosts the emoji picker: a ViewPager of seven-column face grids with a row of dot indicators,
 * writing into the EditText given by setEditText. The pager holds a blank page before and after
 * the grids, so grid i sits at pager position i+1 and uses adapters[i]. The two listeners in this
 * package read viewPager, adapters, indicators, editText and currentPage directly. Faces load when
 * the view is constructed, and the pages are assembled in onFinishInflate, which needs the child
 * views face_contain and face_index.
 */
package com.zenteno.youxihezi.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jx.aiwan.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class FaceRelativeLayout extends RelativeLayout {
	ViewPager viewPager;
	private LinearLayout indexLayout;
	private List<View> pages;
	List<FaceAdapter> adapters;
	private List<List<FaceItem>> faceGroups;
	List<ImageView> indicators;
	private Context context;
	EditText editText;
	/**
	 * Index into adapters of the visible grid, one less than the pager position.
	 */
	int currentPage;
	/**
	 * One listener instance is shared by all grids.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FaceItemClickListener(this);
	
	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		// Runs in every constructor. FaceManager builds pages only on its first load, so every
		// picker shares the same page lists.
		FaceManager.getInstance().loadFaces(context);
	}
	
	private void addGridPages() {
		// Blank pages at both ends let FacePageListener detect a swipe past the first or last grid
		// and bounce back.
		View dummyFirst = new View(context);
		dummyFirst.setBackgroundColor(Color.TRANSPARENT);
		pages.add(dummyFirst);
		for (int i = 0, pageCount = faceGroups.size(); i < pageCount; i++) {
			GridView gridView = new GridView(context);
			FaceAdapter adapter = new FaceAdapter(context, faceGroups.get(i));
			gridView.setAdapter(adapter);
			adapters.add(adapter);
			gridView.setOnItemClickListener(itemClickListener);
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			gridView.setGravity(Gravity.CENTER);
			pages.add(gridView);
		}
		View dummyLast = new View(context);
		dummyLast.setBackgroundColor(Color.TRANSPARENT);
		pages.add(dummyLast);
	}

	private void addIndicators() {
		// One dot per pager page, blank ends included but hidden, so dot indexes match pager
		// positions. Dot 1 starts lit to match setCurrentItem(1). Sizes and margins are in pixels.
		for (int i = 0; i < pages.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.width = 8;
			params.height = 8;
			indexLayout.addView(imageView, params);
			if (i == 0 || i == pages.size() - 1) {
				imageView.setVisibility(View.GONE);
			}
			if (i == 1) {
				imageView.setBackgroundResource(R.drawable.d2);
			}
			indicators.add(imageView);
		}
	}
	
	public final void hide() {
		setVisibility(View.GONE);
	}

	public final void toggleVisibility() {
		// Both INVISIBLE and GONE count as hidden here and become VISIBLE.
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	public final void updateIndicator(int positon) {
		// Starts at 1 because dot 0 belongs to the hidden leading blank page.
		for (int i = 1; i < indicators.size(); i++) {
			if (positon == i) {
				indicators.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				indicators.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * Must be set before any face is tapped, since the click listener edits this field's text.
	 */
	public final void setEditText(EditText editText) {
		this.editText = editText;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		viewPager = (ViewPager) findViewById(R.id.face_contain);
		indexLayout = (LinearLayout) findViewById(R.id.face_index);
		pages = new ArrayList<View>();
		adapters = new ArrayList<FaceAdapter>();
		faceGroups = FaceManager.getInstance().getFacePages();
		indicators = new ArrayList<ImageView>();
		addGridPages();
		addIndicators();
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		// Starts on the first grid, past the leading blank page, matching currentPage 0.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new FacePageListener(this));
	}
}
