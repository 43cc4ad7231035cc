/*
 * Handles the key and update-check replies. Code 127 stores the server key under "rsapbk" and
 * starts the update check with code 109, whose reply goes to activity.commendHandler. Code 109
 * shows an UpdateDialog when the update is forced or when the stored client version code is lower
 * than the server version.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.os.Handler;
import android.os.Message;

import com.zenteno.youxihezi.model.UpdateInfo;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.views.UpdateDialog;

/**
 * 获取更新和rsa数据消息处理器
 */
final class UpdateAndRsaHandler extends Handler
{
	final GamecenterActivity activity;

	UpdateAndRsaHandler(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 109:
				UpdateInfo updateInfo = (UpdateInfo) msg.obj;
				// A forced update sets forceUpdate and shows the dialog without comparing
				// versions.
				if (updateInfo.isForced())
				{
					activity.forceUpdate = true;
					new UpdateDialog(activity.context, updateInfo, updateInfo.isForced());
					return;
				}
				try
				{
					// A version that is not a number throws here and is caught below, so no dialog
					// appears; for example server "12" with stored client 11 shows the dialog,
					// while client 12 does not.
					int serverCode = Integer.valueOf(updateInfo.getVersion());
					AppPrefs prefs = new AppPrefs(activity.context);
					int clientCode = prefs.getInt("ReqClientVersionCode");
					if (clientCode < serverCode)
						new UpdateDialog(activity.context, updateInfo, updateInfo.isForced());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 127:
				String serverKey = (String) msg.obj;
				new AppPrefs(activity.context).putString("rsapbk", serverKey);
				// The new key is passed straight to buildRsaParams together with a fresh AppPrefs
				// and the true flag.
				new UpdateTask(activity.context, 109, "http://data.gamehost.example/YouXi.ashx?action=checkupdatersa", activity.commendHandler, GamecenterActivity.buildRsaParams(new AppPrefs(activity.context), true, serverKey))
						.start();
				break;
		}
	}
}
