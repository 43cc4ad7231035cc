/*
 * Scrolls SearchActivity's searchScroll back to its top-left corner, position 0,0, each time it
 * runs.
 */
package com.zenteno.youxihezi.activities;

final class ScrollResetRunnable implements Runnable {
    final SearchActivity activity;

    ScrollResetRunnable(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public final void run() {
        activity.searchScroll.scrollTo(0, 0);
    }
}
