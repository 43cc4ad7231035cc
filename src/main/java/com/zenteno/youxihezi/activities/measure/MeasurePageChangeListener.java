/*
 * Reacts to page changes in the server lists: it slides the cursor from the old tab to the new
 * one, checks the matching radio button and loads the page's first servers if it has none yet.
 */
package com.zenteno.youxihezi.activities.measure;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class MeasurePageChangeListener implements ViewPager.OnPageChangeListener {

    final MeasureListActivity activity;

    MeasurePageChangeListener(MeasureListActivity href) {
        activity = href;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        // The start is computed from the old index before it is overwritten; with a 540-pixel
        // cursor, going from page 0 to 1 animates x from 0 to 540.
        Animation animation = new TranslateAnimation(activity.cursorWidth
                * activity.currentIndex, activity.cursorWidth * arg0, 0, 0);
        activity.currentIndex = arg0;
        animation.setFillAfter(true);
        animation.setDuration(100);
        activity.cursor.startAnimation(animation);

        ServiceFragment fragment = (ServiceFragment) activity.fragments
                .get(arg0);
        switch (arg0) {
        case 0:
            activity.openServicesButton.performClick();
            // loaded turns true only after a successful response, so a failed first load is tried
            // again on the next selection.
            if (!fragment.isLoaded()) {
                activity.loadServers(fragment, "2", fragment.getPage());
            }
            break;
        case 1:
            activity.testServicesButton.performClick();
            if (!fragment.isLoaded()) {
                activity.loadServers(fragment, "1", fragment.getPage());
            }
            break;

        default:
            break;
        }
    }
}
