/*
 * Handles the server reply to a favorite deletion. On true, it deletes the local rows for the same
 * id string and shows a message if any row went. On false, it shows a different message. Only a
 * true result is forwarded to the wrapped callback, while errors always pass through.
 */
package com.zenteno.youxihezi.util;

import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.network.api.ResponseCallback;

final class CancelFavoriteCallback implements ResponseCallback {
	private final BaseActivity activity;
	private final String ids;
	private final int type;
	private final ResponseCallback callback;
	
	CancelFavoriteCallback(BaseActivity activity, String ids, int type, ResponseCallback callback){
		this.activity=activity;
		this.ids = ids;
		this.type = type;
		this.callback=callback;
	}
	
	@Override
	public final void onSuccess(Object o) {
		// The result must be a Boolean; any other type throws ClassCastException.
		if(((Boolean)o).booleanValue()) {
			new FavoriteDao(activity);
			int i = FavoriteDao.deleteFavoritesByIds(ids);
			if( i > 0){
				this.activity.showMessage("\u53d6\u6d88\u6210\u529f\uff01");
			}
		}else{
			this.activity.showMessage("\u53d6\u6d88\u5931\u8d25\uff01");
		}

		if(callback!=null && ((Boolean)o).booleanValue()) {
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
