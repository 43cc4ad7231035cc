/*
 * Static entry points that combine the local FavoriteDao store with API requests. Adding inserts
 * locally first, then tells the server and lets EnshrineCallback keep or drop the row. Removing
 * sends encrypted ids, and CancelFavoriteCallback deletes local rows once the server returns true.
 * Gift lookup hands its reply to GiftCallback.
 */
package com.zenteno.youxihezi.util;

import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.MyFavIDToID;
import com.zenteno.youxihezi.model.json.TokenPackage;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class FavoriteHelper {
	/**
	 * When no local row matches target, category and lishId, nothing is sent and favCallback is
	 * never called. lishId is the value passed on as removeFavorite's category.
	 */
	public static void removeFavoriteByTarget(BaseActivity activity, int target, int category, int lishId, String userId, ResponseCallback favCallback) {
		new FavoriteDao(activity);
		MyFavIDToID myFav = FavoriteDao.getFavorite(target, category, lishId);
		if (myFav != null) {
			String ids = String.valueOf(myFav.getID());
			removeFavorite(activity, ids, userId, lishId, favCallback);
		}
	}
	
	public static void removeFavorite(BaseActivity activity, String ids, String userId, int category, ResponseCallback favCallback) {
		// Only the request carries the ids encrypted with the stored RSA public key; the plain ids
		// go to the callback for the local delete.
		String idString = CryptoUtils.encrypt(ids, new AppPrefs(activity).getRsaPublicKey());
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();              //定义一个list集合来封装请求实体
		params.add(new BasicNameValuePair("action", "deletemyfav"));
		params.add(new BasicNameValuePair("idString", idString));
		params.add(new BasicNameValuePair("userid", userId));
		new ApiRequest("http://api.example/YouXi.ashx",
				params, Boolean.class, 1,
				new CancelFavoriteCallback(activity, ids, category, favCallback)
				);
	}
	
	public static void addFavorite(BaseActivity activity, int target, int category, int lishId, String userId, ResponseCallback favCallback) {
		FavoriteDao dao = new FavoriteDao(activity);
		MyFavIDToID myFav = FavoriteDao.getFavorite(target, category, lishId);
		// An existing local row shows a message, and favCallback is never called.
		if (myFav != null) {
			activity.showMessage("\u60a8\u5df2\u6536\u85cf\u8fc7\u4e86\u54e6");
		} else {
			myFav = new MyFavIDToID();
			myFav.setToID(target);
			myFav.setType(category);
			// The success message appears before the server answers. If the insert returns 0 or
			// less, no request is made.
			long i = FavoriteDao.insertFavorite(myFav, lishId);
			if(i > 0){
				activity.showMessage("\u6536\u85cf\u6210\u529f\uff01");
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();              //定义一个list集合来封装请求实体
				params.add(new BasicNameValuePair("action", "createmyfav"));
				params.add(new BasicNameValuePair("ToID", String.valueOf(target)));
				params.add(new BasicNameValuePair("UserID", userId));
				params.add(new BasicNameValuePair("TYPE", String.valueOf(category)));
				// The reply is read as a string id, which EnshrineCallback uses to update or
				// delete the row just inserted.
				new ApiRequest("http://api.example/YouXi.ashx",
						params, String.class, 1,
						new EnshrineCallback(dao, target, category,  lishId, favCallback));
			}
		}
	}
	
	/**
	 * GiftCallback dismisses the activity's progress indicator on success and on error.
	 */
	public static void fetchGiftDetail(BaseActivity activity, int id, String userId) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();              //定义一个list集合来封装请求实体
		params.add(new BasicNameValuePair("action", "getlibaodetailbyuserrsa"));
		params.add(new BasicNameValuePair("ID", String.valueOf(id)));
		params.add(new BasicNameValuePair("userid", userId));
		new ApiRequest("http://api.example/YouXi.ashx",
				  params, TokenPackage.class, 1,
				  new GiftCallback(activity));
	}
}
