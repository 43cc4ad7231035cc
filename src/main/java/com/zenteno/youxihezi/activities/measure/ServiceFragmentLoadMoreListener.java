/*
 * Asks for the next page of servers when the list reaches its end: the owner's page number goes up
 * first, so 1 becomes 2, and that number is requested for target.
 */
package com.zenteno.youxihezi.activities.measure;

import com.zenteno.youxihezi.views.RefreshListener;

final class ServiceFragmentLoadMoreListener implements RefreshListener {

    final ServiceFragment owner;
    private final ServiceFragment target;

    ServiceFragmentLoadMoreListener(ServiceFragment host,
            ServiceFragment targetFragment) {
        owner = host;
        target = targetFragment;
    }

    @Override
    public final void onRefresh() {

        owner.page++;
        owner.activity
                .loadServers(target, owner.action, owner.page);
    }
}
