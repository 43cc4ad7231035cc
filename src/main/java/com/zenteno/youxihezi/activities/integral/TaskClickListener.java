/*
 * Opens TaskActivity for the row's task, passing its id under integral_id and starting it for a
 * result with request code 15, so the starting activity's onActivityResult receives the outcome.
 */
package com.zenteno.youxihezi.activities.integral;

import android.content.Intent;
import android.view.View;

import com.zenteno.youxihezi.model.MakeJiFen;

// 参加按钮点击监听器
final class TaskClickListener implements View.OnClickListener {

    private final MakeJiFen task;
    
    final TaskAdapter adapter;

    TaskClickListener (TaskAdapter adapter, MakeJiFen task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        
        Intent intent = new Intent(this.adapter.activity, TaskActivity.class);
        intent.putExtra("integral_id", this.task.getID());
        this.adapter.activity.startActivityForResult(intent, 15);
    }
}
