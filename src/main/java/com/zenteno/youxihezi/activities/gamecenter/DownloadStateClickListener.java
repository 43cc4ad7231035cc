/*
 * Handles the download button in a recommend row: it hands the row's game to DownloadHelper, then
 * asks the activity's download manager whether that product has an entry of type 1 and locks the
 * button if so.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.model.Game;

/**
 * 推荐列表下载按钮点击事件
 */
final class DownloadStateClickListener implements View.OnClickListener
{
	final RecommendAdapter adapter;
	private final Game game;

	DownloadStateClickListener(RecommendAdapter adapter, Game game)
	{
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v)
	{
		DownloadHelper.getInstance(adapter.activity);
		DownloadHelper.downloadGame(game);
		// Selected and disabled always move together: a found entry highlights the button and
		// blocks further taps, and no entry leaves it enabled.
		boolean status = (adapter.activity.downloadManager.existsByPkgNameAndType(game.getProductID(), 1));
		v.setSelected(status);
		// 游戏下载成功下载按钮变暗（不可点击）
		v.setEnabled(!status);
	}
}
