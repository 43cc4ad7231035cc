/*
 * Load-more callback that requests the next article page directly through loadArticles, without
 * the showLoading call that loadMore makes.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import com.zenteno.youxihezi.views.RetryCallback;

final class MsgLoadMoreListener implements RetryCallback {
	final MsgFragment fragment;
	MsgLoadMoreListener(MsgFragment f){
		fragment = f;
	}
	@Override
	public final void onRetry() {
		fragment.loadArticles();
	}
}
