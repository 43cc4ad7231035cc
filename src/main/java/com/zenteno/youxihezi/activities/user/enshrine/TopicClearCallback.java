/*
 * After the server confirms that all saved topics were removed, empties the topic fragment's list
 * and hides its container. An error leaves everything shown.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.network.api.ResponseCallback;

final class TopicClearCallback implements ResponseCallback {
	final TopicClearConfirmListener parent;

	TopicClearCallback(TopicClearConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(Object result) {
		parent.parent.fragment.clearTopics();
		parent.parent.fragment.activity
				.goneView(parent.parent.fragment.container);
	}

	@Override
	public final void onError(String arg0) {
	}

}
