/*
 * Replaces the stored plates with the list the server returned, through FavoriteDao.
 */
package com.zenteno.youxihezi.activities;

import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class PlateListCallback implements ResponseCallback {
	final WelcomActivity activity;

	PlateListCallback(final WelcomActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(final Object result) {
		List<Plate> plateList = (List<Plate>) result;

		FavoriteDao farvoriteDao = new FavoriteDao(activity.activity);
		farvoriteDao.replacePlates(plateList);
	}

	/**
	 * Errors are ignored, so the previously stored plates stay in place.
	 */
	@Override
	public final void onError(final String msg) {
	}

}
