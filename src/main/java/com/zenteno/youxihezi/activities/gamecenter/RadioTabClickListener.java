/*
 * Switches among the four online tabs (recommend, new, top, category) by showing one list and
 * hiding the other three. The current tab view is kept in wangyouCurrentTab to ignore repeat taps
 * and to unselect the old tab. The new and top lists get their adapter and start loading only when
 * opened while empty; later visits just notify the adapter, and the category list is built once
 * behind the dataLoaded flag.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

import com.jx.aiwan.R;

/**
 * 网游单游顶部radio点击事件
 */
final class RadioTabClickListener implements View.OnClickListener
{
	final GamecenterActivity activity;

	RadioTabClickListener(GamecenterActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor behaves exactly like the one-argument form.
	 */
	RadioTabClickListener(GamecenterActivity activity, byte ignored)
	{
		this(activity);
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		// 防重复点击，如果重复点击什么事都不干
		if (activity.wangyouCurrentTab != null && activity.wangyouCurrentTab.getId() == viewId) return;
		// The old tab is unselected before the new one is selected, so only one tab shows as
		// selected.
		if (activity.wangyouCurrentTab != null) activity.wangyouCurrentTab.setSelected(false);
		v.setSelected(true);
		activity.wangyouCurrentTab = v;
		// 推荐
		if (viewId == R.id.radio0)
		{
			if (!activity.wangyouRecGames.isEmpty())
			{
				activity.wangyouRecAdapter.notifyDataSetChanged();
			}
			activity.showView(activity.wangyouRecList);
			activity.goneView(activity.wangyouNewList);
			activity.goneView(activity.wangyouTopList);
			activity.goneView(activity.wangyouCategoryList);
		}
		// 新游
		else if (viewId == R.id.radio1)
		{
			// An empty list means nothing has loaded yet, so a new adapter is bound to
			// wangyouNewGames and loading starts; GameListCallback appends into that list and
			// notifies this adapter.
			if (activity.wangyouNewGames.isEmpty())
			{
				activity.wangyouNewAdapter = new GameListAdapter(activity, activity.wangyouNewGames);
				activity.wangyouNewList.setAdapter(activity.wangyouNewAdapter);
				GamecenterActivity.loadOnlineCategoryPage(activity);
			}
			else
			{
				activity.wangyouNewAdapter.notifyDataSetChanged();
			}
			activity.goneView(activity.wangyouRecList);
			activity.showView(activity.wangyouNewList);
			activity.goneView(activity.wangyouTopList);
			activity.goneView(activity.wangyouCategoryList);
		}
		// 置顶
		else if (viewId == R.id.radio2)
		{
			// Same lazy start for the top list, which GameListLoadCallback fills; an empty result
			// leaves the list empty, so the next visit builds a new adapter and asks again.
			if (activity.wangyouTopGames.isEmpty())
			{
				activity.wangyouTopAdapter = new GameListAdapter(activity, activity.wangyouTopGames);
				activity.wangyouTopList.setAdapter(activity.wangyouTopAdapter);
				GamecenterActivity.loadOnlineCategoryTop(activity);
			}
			else
			{
				activity.wangyouTopAdapter.notifyDataSetChanged();
			}
			activity.goneView(activity.wangyouRecList);
			activity.goneView(activity.wangyouNewList);
			activity.showView(activity.wangyouTopList);
			activity.goneView(activity.wangyouCategoryList);
		}
		// 分类
		else if (viewId == R.id.radio3)
		{
			// initOnlineCategories runs only while dataLoaded is false, and setDataLoaded is
			// called right after it, so later visits only show the list.
			if (!activity.dataLoaded)
			{
				GamecenterActivity.initOnlineCategories(activity);
				GamecenterActivity.setDataLoaded(activity);
			}
			activity.goneView(activity.wangyouRecList);
			activity.goneView(activity.wangyouNewList);
			activity.goneView(activity.wangyouTopList);
			activity.showView(activity.wangyouCategoryList);
		}
	}
}
