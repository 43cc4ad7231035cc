/*
 * Loads the next page of feedback when scrolling stops with the last row visible.
 */
package com.zenteno.youxihezi.activities;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class LoadMoreScrollListener implements OnScrollListener {
	final YijiansActivity activity;

	LoadMoreScrollListener(final YijiansActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:

			// With 20 rows, a visible position 19 triggers a load. The loading flag blocks further
			// requests until YijianHandler clears it, and it stays set once all rows are in.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& activity.loading == false) {
				activity.pageIndex++;
				activity.loadFeedbacks();
				activity.loading = true;
			}

			break;
		}
	}
}
