/*
 * Builds the main screen from three tabs, each an activity hosted by the TabActivity, and lets the
 * bottom RadioGroup choose among them by tab tag. onCreate adds the tabs before checking
 * marketButton, so the checked-change callback finds the market tab already present. It also
 * registers MainTabMarketReceiver for ACTION_SHOW_MARKET, and onDestroy unregisters it, so the
 * receiver lives exactly as long as the screen.
 */
package com.zenteno.youxihezi.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.circle.GameCircleActivity;
import com.zenteno.youxihezi.activities.gamecenter.GamecenterActivity;
import com.zenteno.youxihezi.activities.user.UserCenterActivity;

/**
 * 主界面：游戏中心、游戏圈、个人中心三个标签页，由底部的单选栏切换。
 */
public class MainTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

	/** 收到此广播时切回游戏中心标签（MainTabMarketReceiver） */
	public static final String ACTION_SHOW_MARKET = "com.zenteno.youxihezi.showmarket";

	TabHost tabHost;
	RadioButton marketButton;
	private MainTabMarketReceiver marketReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintab);
		tabHost = getTabHost();
		addTab("tab_tag_market", GamecenterActivity.class);
		addTab("tab_tag_circle", GameCircleActivity.class);
		addTab("tab_tag_user", UserCenterActivity.class);
		marketButton = (RadioButton) findViewById(R.id.main_tab_market);
		((RadioGroup) findViewById(R.id.main_tab_group)).setOnCheckedChangeListener(this);
		// Checking the button after the listener is attached fires onCheckedChanged, which selects
		// the market tab.
		marketButton.setChecked(true);
		marketReceiver = new MainTabMarketReceiver(this);
		registerReceiver(marketReceiver, new IntentFilter(ACTION_SHOW_MARKET));
	}

	private void addTab(String tag, Class<?> screen) {
		// The tag is both the spec tag and the indicator label. onCheckedChanged selects tabs by
		// these same strings, so the two must stay equal.
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag)
				.setContent(new Intent(this, screen)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that belongs to none of the three buttons leaves the current tab unchanged.
		switch (checkedId) {
		case R.id.main_tab_market:
			tabHost.setCurrentTabByTag("tab_tag_market");
			break;
		case R.id.main_tab_circle:
			tabHost.setCurrentTabByTag("tab_tag_circle");
			break;
		case R.id.main_tab_user:
			tabHost.setCurrentTabByTag("tab_tag_user");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(marketReceiver);
		super.onDestroy();
	}
}
