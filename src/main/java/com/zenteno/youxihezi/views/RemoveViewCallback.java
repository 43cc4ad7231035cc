/*
 * Response callback tied to one item view. On success it removes that view from the panel's
 * container and marks its enshrine as deleted. On error nothing happens, so both the view and the
 * flag stay unchanged.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class RemoveViewCallback implements ResponseCallback {
	private final View itemView;
	private final Enshrine enshrine;
	final EnshrineClickListener panel;
	RemoveViewCallback(EnshrineClickListener panel, View itemView, Enshrine enshrine) {
		this.panel = panel;
		this.itemView = itemView;
		this.enshrine = enshrine;
	}

	@Override
	public final void onSuccess(Object result) {
		this.panel.view.removeView(itemView);
		this.enshrine.setDelete(true);
	}

	@Override
	public final void onError(String errorInfo) {
	}
}
