/*
 * Keeps link navigation inside the activity's WebView and shows its progress indicator while each
 * page loads.
 */
package com.zenteno.youxihezi.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ZhuangjibibeiWebViewClient extends WebViewClient {
	final ZhuangjibibeiActivity activity;

	private ZhuangjibibeiWebViewClient(final ZhuangjibibeiActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	ZhuangjibibeiWebViewClient(final ZhuangjibibeiActivity activity, final byte ignored) {
		this(activity);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Each URL is loaded into activity.webView and true is returned, so the WebView does not
        // handle the link itself.
        activity.webView.loadUrl(url);
        return true;  
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		activity.hideProgress();
	}

	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.showProgress("");
	}
}
