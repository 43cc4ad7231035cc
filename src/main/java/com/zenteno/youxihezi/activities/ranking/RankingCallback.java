/*
 * Receives the answer to one ranking query, bound to the fragment and type that sent it. On
 * success it appends the users to that fragment, updates the header with the user's own rank, and
 * stores that rank text in the activity field for the type. Errors are shown as a message.
 */
package com.zenteno.youxihezi.activities.ranking;

import com.zenteno.youxihezi.model.json.RankingInfo;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class RankingCallback implements ResponseCallback {
	final RankingActivity activity;
	private final RankingFragment fragment;
	private final int rankingType;

	RankingCallback(final RankingActivity activity,
			final RankingFragment fragment, final int rankingType) {
		this.activity = activity;
		this.fragment = fragment;
		this.rankingType = rankingType;
	}

	@Override
	public final void onSuccess(final Object result) {
		RankingInfo content = (RankingInfo) result;
		fragment.addRankingData(content);
		// getMyTop() is turned into a string, so a rank of 0 becomes "0", which setMyRankText
		// shows as the login prompt.
		activity.setMyRankText(content.getMyTop() + "");

		// Any type other than 1, 2 or 3 is stored as the sign rank.
		if (rankingType == 1) {
			activity.topicRank = content.getMyTop() + "";
		} else if (rankingType == 2) {
			activity.replyRank = content.getMyTop() + "";
		} else if (rankingType == 3) {
			activity.integrelRank = content.getMyTop() + "";
		} else {
			activity.signRank = content.getMyTop() + "";
		}
	}

	@Override
	public final void onError(final String msg) {
		activity.showMessage(msg);
	}

}
