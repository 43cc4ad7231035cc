/*
 * Handles the cancel button of one article row by asking the server to remove that favorite for
 * the logged-in user. ArticleCancelCallback updates the list only after the server answers.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.view.View;

import com.zenteno.youxihezi.model.EnshrineArticle;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;

final class ArticleCancelListener implements View.OnClickListener {
	private final EnshrineArticle article;
	final ArticleAdapter adapter;

	ArticleCancelListener(ArticleAdapter adapter, EnshrineArticle article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		LoginInfo info = LoginStore.getLoginInfo(adapter.fragment.activity);
		// The single id goes in the same string parameter that the clear-all paths fill with a
		// comma-joined list.
		FavoriteHelper.removeFavorite(adapter.fragment.activity,
				article.getID() + "", info.getUserid(), info.getId(),
				new ArticleCancelCallback(this, article));
	}
}
