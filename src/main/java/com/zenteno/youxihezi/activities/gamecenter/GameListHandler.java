/*
 * Turns the reply of the recommend index request into the recommend screen. Error codes 3 to 7 and
 * success code 100 both clear firstLoad and, when a pull refresh is running (loading true), reset
 * the refresh header and show a toast. A success also starts the secondary requests, gated on
 * iconLoaded, whose replies go to commendHandler and hotspotHandler, and code 888 moves the banner
 * gallery.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取推荐页数据消息处理器
 */
final class GameListHandler extends Handler
{
	final GamecenterActivity activity;

	GameListHandler(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{
			// 请求出错
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// Clearing firstLoad lets PullRefreshListener send a new request on the next pull.
				activity.firstLoad = false;
				if (activity.loading)
				{
					activity.refreshHeader.resetHeader();
					activity.loading = false;
					activity.showToast("刷新数据失败");
					return;
				}
				// Outside a pull refresh, an error also hides the recommend layout.
				activity.showToast(R.string.hqsjsb);
				activity.goneView(activity.recommendLayout);
				break;
			case 100:// 获取游戏列表回调
				// msg.obj must hold at least three lists, and the first must hold at least three
				// games, or get throws.
				ArrayList<List<Game>> lists = (ArrayList<List<Game>>) msg.obj;
				// 第一个列表含三个置顶游戏
				List<Game> topGameList = lists.get(0);
				activity.bigIconGame = topGameList.get(0);
				activity.promoGame = topGameList.get(1);
				activity.featuredGame = topGameList.get(2);
				GamecenterActivity.loadBigIcon(activity);
				// The adapter keeps the pendingGames reference itself, so clearing and refilling
				// that same list below is what gives the new adapter its rows.
				activity.recommendAdapter = new RecommendAdapter(activity, activity.pendingGames, activity.promoGame, activity.featuredGame);
				activity.pendingGames.clear();
				activity.recommendList.removeAllViews();
				// Games from the third list come before those from the second, so the row
				// positions 5 and 12 count across both.
				activity.pendingGames.addAll(lists.get(2));
				activity.pendingGames.addAll(lists.get(1));
				// The list takes the new adapter, which holds the new TOP3's featured games.
				activity.recommendList.setAdapter(activity.recommendAdapter);
				activity.recommendList.setFooterVisible(false);
				if (!activity.iconLoaded)
				{
					GamecenterActivity.setIconLoaded(activity);
					// 推荐页数据获取成功，进入其他页面二次加载，仅一次
					new RequestThread(activity.context, 127, "http://www.keyhost.example/api/GetRsaKey?", activity.commendHandler).start();
					new RequestThread(activity.context, 114, "http://data.gamehost.example/data.ashx?action=getapps&siteID=2", activity.hotspotHandler).start();
					// The full game list request runs only when the stored isGetAll flag is true,
					// and its reply goes to a plain Handler.
					if (new AppPrefs(activity.context).getBooleanDefaultFalse("isGetAll"))
					{
						new RequestThread(activity.context, 117, "http://data.gamehost.example/YouXi.ashx?action=getallgame", new Handler()).start();
					}
				}
				activity.firstLoad = false;
				if (activity.loading)
				{
					activity.refreshHeader.resetHeader();
					activity.loading = false;
					activity.showToast("刷新数据成功");
				}
				break;
			case 888:
				// Code 888 jumps the banner gallery to position pageWidth.
				activity.bannerGallery.setSelection(activity.pageWidth);
				break;
		}
	}
}
