/*
 * Handles a confirmed pull on the recommend page. While firstLoad is true no request is sent and
 * the header is only reset after 100 ms; otherwise it marks a refresh as running and requests the
 * index again with code 100 through topHandler.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.views.ConfirmCallback;

/**
 * 推荐一栏下拉刷新
 */
final class PullRefreshListener implements ConfirmCallback
{
	final GamecenterActivity activity;

	PullRefreshListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm()
	{
		if (activity.firstLoad)
			activity.refreshHeader.postDelayed(new RefreshRunnable(this), 100);
		else
		{
			// 发起刷新请求
			activity.loading = true;
			new RequestThread(activity.context, 100, "http://data.gamehost.example/YouXi.ashx?action=getyouxiheziindex", activity.topHandler).start();
			// firstLoad stays true until a handler clears it, as GameListHandler does on success
			// or error, which keeps refreshes from overlapping.
			activity.firstLoad = true;
		}
	}
}
