/*
 * Runs the end-of-scroll check for GameDetailActivity, using state kept in ScrollTouchListener.
 * Each matching message compares the scroll position recorded on the previous check with the
 * bottom offset, which is child height minus scroll view height. If they match, the fragment of
 * the current tab loads its next page; otherwise the check is posted again after 5 ms and the
 * current position recorded.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.jx.aiwan.R;

final class ScrollCheckHandler extends Handler {
	final ScrollTouchListener touchListener;
	ScrollCheckHandler(ScrollTouchListener l){
		super();
		touchListener = l;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final ScrollView sv = (ScrollView) msg.obj;

		if (msg.what == touchListener.scrollWhat) {

			View view = touchListener.activity.scrollView.getChildAt(0);
			// scrolling has stopped at the bottom: load the next page of the current tab
			if (touchListener.lastScrollY == (view.getHeight() - touchListener.activity.scrollView.getHeight())) {
				// Each tab id pairs with one fragment type, so each cast follows currentTab; the
				// intro tab calls refresh, and the package, strategy and evaluation tabs call
				// loadMore.
				if (touchListener.activity.currentTab == R.id.game_detail_instro && ((GameInfoFragment)touchListener.activity.currentFragment).isHasMoreComments()) {
					((GameInfoFragment)touchListener.activity.currentFragment).refresh();
				}

				if (touchListener.activity.currentTab == R.id.game_detail_package && ((PackageFragment)touchListener.activity.currentFragment).isHasMore()) {
					((PackageFragment)touchListener.activity.currentFragment).loadMore();
				}

				if ((touchListener.activity.currentTab == R.id.game_detail_strategy || touchListener.activity.currentTab == R.id.game_detail_evluation) && ((MsgFragment)touchListener.activity.currentFragment).isHasMore()) {
					((MsgFragment)touchListener.activity.currentFragment).loadMore();
				}
			} else {
				touchListener.scrollHandler.sendMessageDelayed(touchListener.scrollHandler.obtainMessage(
						touchListener.scrollWhat, sv), 5L);
				// Recorded after reposting, so the next check compares against this reading.
				touchListener.lastScrollY = touchListener.activity.scrollView.getScrollY();
			}
		}
	}
}
