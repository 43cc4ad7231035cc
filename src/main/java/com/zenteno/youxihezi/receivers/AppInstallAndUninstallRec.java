/*
 * Handles only package-added broadcasts; any other action, removal included, is ignored. For a
 * non-empty package name it builds an XCheck value from the stored device ID and RSA public key.
 * It then starts an UpdateTask with code 126 that sends XCheck and ProductID.
 */
package com.zenteno.youxihezi.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppInstallAndUninstallRec extends BroadcastReceiver {
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
		{
			// The package name comes from the intent's data ("package:<name>"); if it is empty,
			// nothing is reported.
			final String productID = intent.getData().getSchemeSpecificPart();
			if(!TextUtils.isEmpty(productID))
			{
				final List<NameValuePair> params = new ArrayList<NameValuePair>();

				final AppPrefs prefs = new AppPrefs(context);
				// Computed on each broadcast from AppPrefs, so a changed stored ID or key is
				// picked up on the next install.
				final String xrequest = CryptoUtils.buildXCheck(prefs.getDeviceUniqueId(),prefs.getRsaPublicKey());
				
				params.add(new BasicNameValuePair("XCheck", xrequest));
				params.add(new BasicNameValuePair("ProductID", productID));				
				
				new UpdateTask(context, 126,
						"http://data.gamebox.example/youxi.ashx?action=createappinstall",new Handler(), params).start();
			}
		}		
	}
}
