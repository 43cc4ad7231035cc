/*
 * Finishes removing one saved topic: on a successful reply it drops the entry from the fragment's
 * list and redraws through the adapter. An error leaves the list unchanged.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class TopicCancelCallback implements ResponseCallback {
	private final Enshrine enshrine;
	final TopicCancelListener parent;

	TopicCancelCallback(TopicCancelListener parent, Enshrine enshrine) {
		this.parent = parent;
		this.enshrine = enshrine;
	}

	@Override
	public final void onSuccess(Object result) {
		parent.adapter.fragment.topics.remove(enshrine);
		parent.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(String msg) {

	}

}
