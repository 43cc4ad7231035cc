/*
 * Handles a tap on a package row's claim button. It re-reads login info, then walks a chain of
 * checks: logged in, enough points, enough level. Only when all pass does it show a progress
 * indicator and request the gift detail.
 */
package com.zenteno.youxihezi.activities.pkg;

import android.view.View;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;

final class ReceivePackageClickListener implements View.OnClickListener {
	final PackageListAdapter adapter;
	private final PackageInfo packageInfo;

	ReceivePackageClickListener(PackageListAdapter adapter,PackageInfo packageInfo) {
		this.adapter = adapter;
		this.packageInfo = packageInfo;
	}

	@Override
	public final void onClick(final View v) {
		// The listener is only meant for the receive button, so taps on any other view ID are
		// ignored.
		if (v.getId() != R.id.receive_package) {
			return;
		}
		// Re-read on every click so that a login completed after the adapter was built is seen
		// here. The result is also cached back onto the adapter.
		adapter.loginInfo = LoginStore.getLoginInfo(adapter.context);
		// Checks run in this order, so a user short on both points and level sees only the points
		// message. For example, 50 points against a required 100 stops here.
		if (adapter.loginInfo == null) {
			((BaseActivity) adapter.context).startLogin(1);
		} else if (adapter.loginInfo.getJiFen() <  packageInfo.getLowerJifen()) {
			// The message includes both the required and the current point values so the user sees
			// the gap.
			String msg = "兑换该奖品要求最低积分："+ packageInfo.getLowerJifen()+"，您当前的积分是："+adapter.loginInfo.getJiFen()+"，还不可以兑换。";
			((BaseActivity) adapter.context).showMessage(msg);
		} else if (adapter.loginInfo.getLevel() < packageInfo.getLevelID()) {
			((BaseActivity) adapter.context)
					.showMessage("您需要" + packageInfo.getLevelID()
							+ "等级才能领取该礼包，您当前的等级为"
							+ adapter.loginInfo.getLevel() + "，赶紧去做讨论区发帖升级吧");

		} else {
			// The progress indicator is shown before the request. Dismissing it is left to
			// whatever handles fetchGiftDetail's answer.
			adapter.activity.showProgress("请稍等...");
			// The tag is the package ID set by PackageListAdapter. A non-numeric tag would throw
			// NumberFormatException from Integer.valueOf.
			int pid = Integer.valueOf(v.getTag().toString());
			
			FavoriteHelper.fetchGiftDetail(adapter.activity, pid,
					adapter.loginInfo.getUserid());
		}

	}
}
