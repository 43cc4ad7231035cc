package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.model.json.EnshrineList;
import com.zenteno.youxihezi.views.RefreshListener;

final class TopicLoadMoreListener implements RefreshListener {
	final TopicFragment fragment;

	TopicLoadMoreListener(TopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// The page is advanced before loading; EnshrineTaskCallback steps it back if the request fails.
		fragment.page++;
		fragment.activity.loadData(fragment, EnshrineList.class,
				fragment.type, fragment.page);
	}
}
