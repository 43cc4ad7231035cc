/*
 * Fills a screen that is one WebView from the "url" extra, either navigating to it or showing it
 * as text.
 */
package com.zenteno.youxihezi.activities.decode;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示扫描到的二维码内容（extra "url"）：网址在 WebView 中打开，其他文字原样显示。
 */
public class OpenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		// isNetworkUrl accepts only http and https; anything else, including a missing extra,
		// takes the text branch instead of being navigated to.
		if (URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			webView.loadDataWithBaseURL(null, url, "text/plain", "utf-8", null);
		}
	}
}
