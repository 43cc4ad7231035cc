/*
 * Forwards the list view's load-more event to the activity's loadTasks, which fetches the next
 * page of tasks.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.views.RefreshListener;

final class TaskListLoadMoreListener implements RefreshListener {
    final TaskListActivity activity;

    TaskListLoadMoreListener(TaskListActivity host) {
        activity = host;
    }

    @Override
    public final void onRefresh() {
        activity.loadTasks();
    }
}
