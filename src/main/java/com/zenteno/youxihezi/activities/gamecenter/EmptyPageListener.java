/*
 * Refresh listener bound to a GamecenterActivity whose onRefresh body is empty, so a refresh
 * request through it changes nothing.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.views.RefreshListener;

final class EmptyPageListener implements RefreshListener {
    final GamecenterActivity activity;

    EmptyPageListener(GamecenterActivity gamecenteractivity) {
        activity = gamecenteractivity;
    }

    @Override
    public final void onRefresh() {
    }
}
