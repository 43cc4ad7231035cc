/*
 * Runs on the UI thread after the root check succeeds: shows a granted toast, switches the
 * silent-install button to the open image and refreshes that view.
 */
package com.zenteno.youxihezi.activities;

import com.jx.aiwan.R;

final class SilentInstallSuccessRunnable implements Runnable {
	final SilentInstallRunnable parent;

	SilentInstallSuccessRunnable(SilentInstallRunnable parent)
	{
		this.parent = parent;
	}
	@Override
	public final void run()
	{
		parent.activity.showToast("系统已授权,开启静默安装成功");
		parent.activity.silentInstallButton.setBackgroundResource(R.drawable.user_open);
		parent.activity.updateSilentInstallView();
	}
}
