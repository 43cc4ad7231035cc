/*
 * Hosts one WebView that loads a fixed page when created. ZhuangjibibeiWebViewClient handles its
 * navigation, and NetworkCheckClickListener handles the network button.
 */
package com.zenteno.youxihezi.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;

/**
 * 装机必备：网页，页内链接都在本页打开；“检查网络”在没有网络时提示。
 */
public class ZhuangjibibeiActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuangjibibei);
		findViewById(R.id.zj_network).setOnClickListener(new NetworkCheckClickListener(this));
		webView = (WebView) findViewById(R.id.zj_webview);
		webView.setWebViewClient(new ZhuangjibibeiWebViewClient(this, (byte) 0));
		// The page loads only once, in onCreate; the client is set first so that this first load
		// already goes through it.
		webView.loadUrl("http://www.gamebox.example/api/ZhuangJiBiBei");
	}
}
