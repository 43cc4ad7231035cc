/*
 * Click listener bound to one ranking row's user. A tap passes that user's ID to showUserInfo on
 * the adapter's RankingActivity.
 */
package com.zenteno.youxihezi.activities.ranking;

import android.view.View;

import com.zenteno.youxihezi.model.json.UserInfo;

final class RankingItemClickListener implements View.OnClickListener {
	final RankingAdapter adapter;
	private final UserInfo user;

	RankingItemClickListener(RankingAdapter adapter,UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public final void onClick(final View v) {
		// Opens the tapped user's detail.
		adapter.activity.showUserInfo(user.getID());
	}
}
