/*
 * Any broadcast this receiver gets switches MainTabActivity to its market tab: the market button
 * is checked and the tab host selects "tab_tag_market".
 */
package com.zenteno.youxihezi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MainTabMarketReceiver extends BroadcastReceiver {
	final MainTabActivity activity;

	MainTabMarketReceiver(MainTabActivity maintabactivity) {
		this.activity = maintabactivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.marketButton.setChecked(true);
		activity.tabHost.setCurrentTabByTag("tab_tag_market");
	}
}
