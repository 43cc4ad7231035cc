/*
 * Opens the detail screen for the adapter's first featured game, which GameListHandler fills from
 * activity.promoGame; the adapter binds this listener to the large image under row 5.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;

final class FeaturedGameDetailListener implements View.OnClickListener
{
	final RecommendAdapter adapter;

	FeaturedGameDetailListener(RecommendAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		adapter.activity.openGameDetail(adapter.firstFeaturedGame.getID());
	}
}
