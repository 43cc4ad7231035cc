/*
 * Receives a page of tasks from the network layer, appends it to the activity's list, refreshes
 * the adapter and stops further loading once every task is held; on failure it steps the page
 * counter back and shows the message.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.model.json.MakeJiFenList;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class TaskListCallback implements ResponseCallback {

    final TaskListActivity activity;

    TaskListCallback(TaskListActivity href) {
        activity = href;
    }

    @Override
    public final void onSuccess(Object response) {
        MakeJiFenList obj = (MakeJiFenList) response;
        activity.taskList.addAll(obj.getList());
        activity.adapter.notifyDataSetChanged();
        // With 20 tasks held of a total of 20, loading ends; with 15 of 20 it stays open.
        boolean isReachEnd = (activity.taskList.size() == obj.getTotalCount());
        activity.listView.setLoadFinished(isReachEnd);
    }

    @Override
    public final void onError(String str) {
        // the failed page is asked for again on the next load
        activity.page--;
        activity.showMessage(str);
    }

}
