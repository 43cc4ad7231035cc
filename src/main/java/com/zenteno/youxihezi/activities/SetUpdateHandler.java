/*
 * Handles the update-check result in SetActivity. A what of 3 to 7 shows a failure toast.
 * Otherwise obj is an UpdateInfo, and a forced update sets isForcedUpdate and constructs an
 * UpdateDialog.
 */
package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.UpdateInfo;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.views.UpdateDialog;

final class SetUpdateHandler extends Handler {
	final SetActivity activity;

	SetUpdateHandler(SetActivity setactivity)
	{
		activity = setactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
		case 3:
		case 4:
		case 5:
        case 6:
        case 7:
			activity.showToastById(R.string.hqsjsb);
			break;
		default:
			UpdateInfo updateInfo = (UpdateInfo)message.obj;
			if(updateInfo.isForced()) {
				activity.isForcedUpdate = true;
				new UpdateDialog(activity.mActivity, updateInfo, updateInfo.isForced());
			} else {
				try {
					// A server version of "12" against a stored ReqClientVersionCode of 11 creates
					// the dialog. An equal or higher stored code, or a version that doesn't parse
					// as an integer, ends in the "already latest" toast.
					int newVersionCode = Integer.valueOf(updateInfo.getVersion()).intValue();
					AppPrefs appPrefs = new AppPrefs(activity.mActivity);
					int clientVersionCode = appPrefs.getInt("ReqClientVersionCode");
					if(clientVersionCode < newVersionCode)
						new UpdateDialog(activity.mActivity, updateInfo, updateInfo.isForced());
					else
						activity.showToast("当前已经是最新版本");
				}
				catch (Exception e) {
					e.printStackTrace();
					activity.showToast("当前已经是最新版本");
				}
			}
			break;
		}
	}
}
