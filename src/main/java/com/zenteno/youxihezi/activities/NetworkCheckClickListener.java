/*
 * On click, checks for a connected Wi-Fi or mobile network and shows a toast asking the user to
 * check the connection when neither is up. With a connection it does nothing.
 */
package com.zenteno.youxihezi.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zenteno.youxihezi.util.ToastUtils;

final class NetworkCheckClickListener implements View.OnClickListener {
	final ZhuangjibibeiActivity activity;
	
	NetworkCheckClickListener(final ZhuangjibibeiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		boolean wifi = false;
		boolean internet = false;
        //检查网络连接
		ConnectivityManager manager = (ConnectivityManager) activity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifi = wifiInfo != null && wifiInfo.isConnected();
		// Mobile is queried only when Wi-Fi is not connected, and a null NetworkInfo counts as not
		// connected.
		if (!wifi) {
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			internet = mobileInfo != null && mobileInfo.isConnected();
		}
		boolean networkCheck = ((internet || wifi)) ? true : false;
		if(!networkCheck){
			ToastUtils.showToast(activity.context, "请检查您的网络链接");
		}
	}

}
