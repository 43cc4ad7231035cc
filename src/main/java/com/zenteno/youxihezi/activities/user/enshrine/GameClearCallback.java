/*
 * After the server confirms that all saved games were removed, empties the game fragment's list
 * and hides its container. On error nothing changes and the list stays shown.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class GameClearCallback implements ResponseCallback {
	final GameClearConfirmListener parent;

	GameClearCallback(GameClearConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		parent.parent.fragment.clearGames();
		parent.parent.fragment.activity
				.goneView(parent.parent.fragment.container);
	}

	@Override
	public final void onError(String msg) {

	}

}
