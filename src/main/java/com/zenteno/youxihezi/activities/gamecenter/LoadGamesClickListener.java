/*
 * Starts the recommend load on tap. With a connection it requests the index, sends the saved
 * product IDs and versions for an update check, and hides the no-network view; without one it only
 * shows a toast.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.os.Handler;
import android.view.View;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 加载推荐信息点击事件
 */
final class LoadGamesClickListener implements View.OnClickListener
{
	final GamecenterActivity activity;

	LoadGamesClickListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (AppUtils.isNetworkConnected(activity.context))
		{
			// The replies of both requests go to fresh plain Handler instances, not to the
			// activity's handlers.
			new RequestThread(activity.context, 100, "http://data.gamehost.example/YouXi.ashx?action=getyouxiheziindex", new Handler()).start();
			// The contents of the internal files mygames and mygamesversions are sent as-is as the
			// productIDs and versions parameters.
			String productIds = AppUtils.readInternalFile(activity.context, "mygames");
			String versions = AppUtils.readInternalFile(activity.context, "mygamesversions");
			List<NameValuePair> parms = new ArrayList<NameValuePair>();
			parms.add(new BasicNameValuePair("productIDs", productIds));
			parms.add(new BasicNameValuePair("versions", versions));
			new UpdateTask(activity.context, 112, "http://data.gamehost.example/YouXi.ashx?action=getmygames", new Handler(), parms).start();
			// The no-network view is hidden only on this branch; without a connection it stays and
			// the toast below is shown.
			GamecenterActivity.hideNoNetView(activity);
			return;
		}
		activity.showToast(R.string.notnet);
	}
}
