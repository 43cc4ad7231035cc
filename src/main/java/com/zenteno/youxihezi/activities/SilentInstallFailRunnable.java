/*
 * Runs on the UI thread after the root check fails: shows a refusal toast, sets the silent-install
 * button to the closed image and refreshes that view.
 */
package com.zenteno.youxihezi.activities;

import com.jx.aiwan.R;

final class SilentInstallFailRunnable implements Runnable {
	final SilentInstallRunnable parent;

	SilentInstallFailRunnable(SilentInstallRunnable parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void run()
	{
		parent.activity.showToast("系统拒绝授权或未root,开启静默安装失败");
		parent.activity.silentInstallButton.setBackgroundResource(R.drawable.user_close);
		parent.activity.updateSilentInstallView();
	}
}
