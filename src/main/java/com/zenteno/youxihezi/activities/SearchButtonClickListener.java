/*
 * On a click, stores the search input's text, trimmed of surrounding spaces, as the activity's
 * keyword, then runs the activity's search.
 */
package com.zenteno.youxihezi.activities;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.keyword = activity.searchInput.getText().toString().trim();
        activity.search();
    }
}
