package com.zenteno.youxihezi.activities.pkg;

import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.network.api.ResponseCallback;

/**
 * On success, stores the fetched package on the activity and redraws it. onError dismisses the
 * progress indicator and shows the message.
 */
final class PackageInfoCallback implements ResponseCallback {
	final PackageInfoActivity activity;

	PackageInfoCallback(final PackageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final Object result) {
		activity.dismissProgress();
		activity.packageInfo = (PackageInfo) result;
		PackageInfoActivity.showPackageInfo(activity);
	}

	@Override
	public final void onError(final String msg) {
		activity.dismissProgress();
		activity.showMessage(msg);
	}
}
