/*
 * Receives the task detail for TaskActivity, hiding loading on both outcomes. A non-null task is
 * stored and drawn with showTask; a null one is stored but nothing is drawn. Errors show the
 * server message.
 */
package com.zenteno.youxihezi.activities.integral;

import com.zenteno.youxihezi.model.MakeJiFen;
import com.zenteno.youxihezi.network.api.ResponseCallback;

// 加载任务详细回调接口
final class TaskDetailCallback implements ResponseCallback {

    final TaskActivity activity;

    TaskDetailCallback(TaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object response) {
        this.activity.hideLoading();
        this.activity.task = (MakeJiFen) response;
        if (this.activity.task != null) {
            TaskActivity.showTask(this.activity);
        }
    }

    @Override
    public final void onError(String message) {
        this.activity.hideLoading();
        this.activity.showMessage(message);
    }
}
