/*
 * Opens the detail screen of a tapped saved article, passing its id under "wzid". The screen is
 * started from the activity with request code 13, so the result comes back to the activity.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.activities.news.WzdetailsActivity;
import com.zenteno.youxihezi.model.EnshrineArticle;

final class ArticleClickListener implements View.OnClickListener {
	private final EnshrineArticle article;
	final ArticleAdapter adapter;

	ArticleClickListener(ArticleAdapter adapter, EnshrineArticle article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.activity,
				WzdetailsActivity.class);
		// The detail screen is keyed by getArticleID, while the cancel path sends getID.
		intent.putExtra("wzid", article.getArticleID());
		adapter.fragment.activity.startActivityForResult(intent, 13);
	}
}
