/*
 * Reconciles a favorite already inserted locally with the server's reply. A positive id is written
 * into the local row for the target, type and category, and any other value deletes that row. The
 * wrapped callback gets the raw result either way.
 */
package com.zenteno.youxihezi.util;

import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class EnshrineCallback implements ResponseCallback {
	private final FavoriteDao favoriteDao;
	private final ResponseCallback callback;
	private final int  toId;
	private final int type;
	private final int categoryId;
	
	EnshrineCallback(FavoriteDao favoriteDao, int toId, int type, int categoryId, ResponseCallback callback){
		this.favoriteDao=favoriteDao;
		this.toId = toId;
		this.type = type;
		this.categoryId = categoryId;
		this.callback=callback;
	}
	
	@Override
	public final void onSuccess(Object o) {
		// The reply text must parse as an integer, otherwise NumberFormatException is thrown
		// before the callback runs; e.g. "37" updates the row with 37, while "0" deletes it.
		int idInt = Integer.valueOf(o.toString());
		if(idInt > 0){
			FavoriteDao.updateFavorite(idInt, toId, type, categoryId);
		}else{
			FavoriteDao.deleteFavorite(toId, type, categoryId);
		}
		if(callback!=null) {
			callback.onSuccess(o);
		}
	}

	@Override
	public final void onError(String m) {
		if(callback!=null){
			callback.onError(m);
		}
	}
}
