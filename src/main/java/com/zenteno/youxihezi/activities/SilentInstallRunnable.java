/*
 * Checks for root access and sets or clears the "isslientinstall" setting flag to match. It then
 * posts the success or failure runnable through runOnUiThread, so the views change on the UI
 * thread.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.util.AppUtils;

final class SilentInstallRunnable implements Runnable {
    final SetActivity activity;

    SilentInstallRunnable(SetActivity setactivity)
    {
        activity = setactivity;
    }

	@Override
	public final void run()
	{
		if(AppUtils.hasRootAccess()) {
			activity.settings.setFlag("isslientinstall");
			activity.mActivity.runOnUiThread(new SilentInstallSuccessRunnable(this));
		} else {
			activity.settings.clearFlag("isslientinstall");
			activity.mActivity.runOnUiThread(new SilentInstallFailRunnable(this));
		}
	}
}
