/*
 * Same tab switching as the online tabs, for the single-game side: one of four lists is shown and
 * the other three hidden, with singleCurrentTab used to ignore repeat taps and unselect the old
 * tab. The new and top lists create their adapter and start loading only while their game list is
 * empty, after which visits only notify the adapter. The category list is built while
 * singleCategories is empty and otherwise just refreshed.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

import com.jx.aiwan.R;

/**
 * 各类型游戏radio点击事件
 */
final class TabClickListener implements View.OnClickListener
{
	final GamecenterActivity activity;

	TabClickListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Ignores the byte argument and delegates to the one-argument constructor.
	 */
	TabClickListener(GamecenterActivity activity, byte ignored)
	{
		this(activity);
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		// 防重复点击，如果重复点击什么事都不干
		if (activity.singleCurrentTab != null && activity.singleCurrentTab.getId() == viewId)
			return;
		if (activity.singleCurrentTab != null)
			activity.singleCurrentTab.setSelected(false);
		v.setSelected(true);
		activity.singleCurrentTab = v;

		if (viewId == R.id.dj0)
		{ // 推荐
			if (!activity.singleRecGames.isEmpty())
				activity.singleRecAdapter.notifyDataSetChanged();
			activity.showView(activity.singleRecList);
			activity.goneView(activity.singleNewList);
			activity.goneView(activity.singleTopList);
			activity.goneView(activity.singleCategoryList);

		}
		else if (viewId == R.id.dj1)
		{ // 新游
			// PagedGameListCallback appends into singleNewGames and notifies singleNewAdapter, so
			// the adapter is bound here before loading starts.
			if (activity.singleNewGames.isEmpty())
			{
				activity.singleNewAdapter = new GameListAdapter(activity, activity.singleNewGames);
				activity.singleNewList.setAdapter(activity.singleNewAdapter);
				GamecenterActivity.loadSingleTopPage(activity);
			}
			else
			{
				activity.singleNewAdapter.notifyDataSetChanged();
			}
			activity.goneView(activity.singleRecList);
			activity.showView(activity.singleNewList);
			activity.goneView(activity.singleTopList);
			activity.goneView(activity.singleCategoryList);

		}
		else if (viewId == R.id.dj2)
		{ // 置顶
			// GameListRefreshCallback fills singleTopGames and notifies singleTopAdapter; an empty
			// result leaves the list empty, so the next visit builds a new adapter and asks again.
			if (activity.singleTopGames.isEmpty())
			{
				activity.singleTopAdapter = new GameListAdapter(activity, activity.singleTopGames);
				activity.singleTopList.setAdapter(activity.singleTopAdapter);
				GamecenterActivity.loadSingleCategoryTop(activity);
			}
			else
			{
				activity.singleTopAdapter.notifyDataSetChanged();
			}
			activity.goneView(activity.singleRecList);
			activity.goneView(activity.singleNewList);
			activity.showView(activity.singleTopList);
			activity.goneView(activity.singleCategoryList);

		}
		else if (viewId == R.id.dj3)
		{ // 分类
			// The check looks at the list contents rather than a flag, so if initSingleCategories
			// leaves the list empty it is called again on the next visit.
			if (activity.singleCategories.isEmpty())
				GamecenterActivity.initSingleCategories(activity);
			else
				activity.singleCategoryAdapter.notifyDataSetChanged();
			activity.goneView(activity.singleRecList);
			activity.goneView(activity.singleNewList);
			activity.goneView(activity.singleTopList);
			activity.showView(activity.singleCategoryList);
		}
	}
}
