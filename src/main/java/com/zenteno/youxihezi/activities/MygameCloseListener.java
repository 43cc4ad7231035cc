/*
 * Closes MygameActivity on a click. Before finishing, it broadcasts the app-update-number change
 * with an "add" extra of 1, sent through the activity's mActivity context.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.view.View;

final class MygameCloseListener implements View.OnClickListener {
    final MygameActivity activity;

    
    MygameCloseListener(MygameActivity mygameactivity)
    {
        activity = mygameactivity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent("com.zenteno.youxihezi.appupdatenumnumchanged");
        intent.putExtra("add", 1);
        activity.mActivity.sendBroadcast(intent);
        activity.finish();
    }
}
