/*
 * Handles the plate-list response. On success it swaps the loading view for the plate grid, binds
 * a new adapter, sizes the grid to fit every row, and replaces the locally stored plates. On error
 * it only shows the message.
 */
package com.zenteno.youxihezi;

import android.view.View;
import android.widget.LinearLayout;

import com.zenteno.youxihezi.activities.bbs.PlateAdapter;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class PlateLoadCallback implements ResponseCallback {
	
	final BaseActivity activity;
	
	PlateLoadCallback(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Object result) {
		activity.plateGridView.setVisibility(View.VISIBLE); 
		activity.loadingView.setVisibility(View.GONE);
		
		List<Plate> plateList = (List<Plate>) result;
		activity.plateAdapter = new PlateAdapter(activity.context, plateList, activity.getLayoutInflater(), activity.plateDisplayOption);
		activity.plateGridView.setAdapter(activity.plateAdapter); 
		// four plates per row: height = row height * number of rows, a partial last row included
		int i = plateList.size();
		// Rounds up: 9 plates give (9+3)/4 = 3 rows, 8 give 2, and an empty list gives a height of
		// 0.
		int j = (i + 3) / 4;
		int k = activity.plateRowHeight;
		k *= j;
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) activity.plateGridView.getLayoutParams();
		layoutparams.height = k;
		activity.plateGridView.setLayoutParams(layoutparams);
		// The created object is dropped; constructing it sets FavoriteDao's static helper, which
		// replacePlates needs, so this line must run first.
		new FavoriteDao(activity.context);
		FavoriteDao.replacePlates(plateList);
	}
	
	@Override
	public final void onError(String errorMsg) {
		activity.showMessage(errorMsg);
	}
	
}
