/*
 * Finishes removing one saved article: on a successful reply it drops that article from the
 * fragment's list and redraws through the adapter. An error leaves the list unchanged.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.model.EnshrineArticle;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class ArticleCancelCallback implements ResponseCallback {
	private final EnshrineArticle article;
	final ArticleCancelListener listener;

	ArticleCancelCallback(ArticleCancelListener listener, EnshrineArticle game) {
		this.listener = listener;
		article = game;
	}

	@Override
	public final void onSuccess(Object result) {
		listener.adapter.fragment.articles.remove(article);
		listener.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(String msg) {
	}

}
