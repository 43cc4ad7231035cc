/*
 * Handles a tap on the load-more footer. The view switches to its loading display first, then the
 * retry listener, if one is set, is asked to fetch again. With no listener the footer just shows
 * loading.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

final class LoadMoreClickListener
    implements android.view.View.OnClickListener
{
    final LoadMoreView view;

    LoadMoreClickListener(LoadMoreView loadmoreview)
    {
        view = loadmoreview;
    }

    @Override
    public final void onClick(View view1)
    {
        view.showLoading();
        if(view.loadMoreListener != null)
            view.loadMoreListener.onRetry();
    }
}
