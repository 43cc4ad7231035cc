/*
 * Load-more callback for the article list: it raises the fragment's page, then requests that page
 * of fragment.type, so after page 1 the first call fetches page 2.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import com.zenteno.youxihezi.model.json.EnshrineArticleList;
import com.zenteno.youxihezi.views.RefreshListener;

final class ArticleLoadMoreListener implements RefreshListener {
    final ArticleFragment fragment;

    ArticleLoadMoreListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ArticleFragment articleFragment = fragment;
        articleFragment.page += 1;
        fragment.activity.loadData(fragment, EnshrineArticleList.class, fragment.type,
                fragment.page);
    }
}
