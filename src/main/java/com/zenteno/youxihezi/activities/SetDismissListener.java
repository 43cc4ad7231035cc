/*
 * When a dialog on SetActivity is dismissed, updates its setting, storage and switch views in
 * turn, so the screen matches the current settings.
 */
package com.zenteno.youxihezi.activities;

import android.content.DialogInterface;

final class SetDismissListener implements DialogInterface.OnDismissListener {
    final SetActivity activity;

    SetDismissListener(SetActivity setactivity)
    {
        activity = setactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
    	activity.updateSettingViews();
    	activity.updateStorageViews();
    	activity.updateSwitchViews();
    }
}
