/*
 * A ListView that keeps a footer row at its end and calls onRefresh on a RefreshListener when
 * scrolling comes to rest with the last item in view. It listens to its own scroll events;
 * setLoadFinished(true) removes the footer and stops these calls until setLoadFinished(false)
 * brings both back.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jx.aiwan.R;

public class PullAndLoadListView extends ListView implements AbsListView.OnScrollListener {
	private boolean atBottom = false;

	private RelativeLayout footerView;

	/**
	 * Despite the onRefresh name it is called, this listener is used only for loading more at the
	 * bottom.
	 */
	private RefreshListener loadMoreListener;

	private boolean loadMoreEnabled = true;

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullAndLoadListView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, false);
		addFooterView(footerView);
		this.setOnScrollListener(this);
	}

	public final void setLoadMoreListener(RefreshListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public final void setLoadFinished(boolean isOver) {
		if(isOver) {
			loadMoreEnabled = false;
			removeFooterView(footerView);
		} else {
			loadMoreEnabled = true;
			// Re-adding only when no footer is present avoids a second footer row after repeated
			// calls.
			if(getFooterViewsCount() == 0) {
				addFooterView(footerView);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer; with first 10, visible 6 and total 16 the end is in
		// view, so atBottom is true.
		atBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checking only when scrolling stops gives one request per scroll rather than one per
		// frame.
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE && atBottom && loadMoreEnabled && loadMoreListener != null) {
			loadMoreListener.onRefresh();
		}
	}

}
