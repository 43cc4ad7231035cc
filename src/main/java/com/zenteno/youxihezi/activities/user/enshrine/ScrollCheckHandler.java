package com.zenteno.youxihezi.activities.user.enshrine;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.zenteno.youxihezi.model.json.EnshrineList;

/**
 * Re-polls until scrollY stops changing, then checks how close the view is to the bottom.
 */
final class ScrollCheckHandler extends Handler {
	final GameListScrollListener owner;

	ScrollCheckHandler(GameListScrollListener listener) {
		owner = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		ScrollView scrollView = (ScrollView) msg.obj;
		if (msg.what == owner.scrollMessage)
			// scrolling has stopped: load the next page when near the bottom
			if (owner.lastScrollY == scrollView.getScrollY()) {
				// This is the distance left below the viewport. Content 2000, viewport 800 and
				// scrollY 1150 give 50.
				int i = owner.fragment.paihangView.getHeight()
						- scrollView.getHeight() - scrollView.getScrollY();
				// loadedFlag stops further pages, and i >= 0 rules out a position past the end.
				if (!owner.fragment.loadedFlag && i >= 0
						&& i < owner.fragment.paihangView.getLoadingHeight()) {
					// The page is raised before the request so that loadData asks for the next
					// page; loadedFlag holds off further pages until this one answers.
					owner.fragment.loadedFlag = true;
					owner.fragment.page++;
					owner.fragment.activity.loadData(owner.fragment,
							EnshrineList.class, owner.fragment.type,
							owner.fragment.page);
					owner.fragment.onLoadMore();
				}
			} else {
				owner.handler.sendMessageDelayed(
						owner.handler
								.obtainMessage(owner.scrollMessage, scrollView),
						5);
				owner.lastScrollY = scrollView.getScrollY();

			}

	}
}
