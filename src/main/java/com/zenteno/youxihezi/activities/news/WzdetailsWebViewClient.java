/*
 * Routes links tapped inside the article WebView to screens of the app or to an external browser.
 * The WebView itself never navigates.
 */
package com.zenteno.youxihezi.activities.news;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.util.AppUtils;

final class WzdetailsWebViewClient extends WebViewClient {
	final WzdetailsActivity activity;
    WzdetailsWebViewClient(WzdetailsActivity activity){
    	this.activity = activity;
    }
	 public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	        Intent intent;
	        // Game links are checked before article links. The first integer in the URL is taken
	        // as the id.
	        if (WzdetailsActivity.isGameUrl(url)){
	            int gameId = AppUtils.parseFirstInt(url);
	            intent = new Intent(activity.context, GameDetailActivity.class);
	            intent.putExtra("game_id", gameId);
	        }
	        else{
	            if (activity.isWzUrl(url)){
	                intent = new Intent(activity.context, WzdetailsActivity.class);
	                intent.putExtra("wzid", AppUtils.parseFirstInt(url));
	            }
	            else
	            {
	                // Any other URL goes to an outside app that can browse it.
	                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
	                intent.addCategory(Intent.CATEGORY_BROWSABLE);
	            }
	        }
	        activity.startActivity(intent);
	        // Returning true stops the WebView from loading the URL itself.
	        return true;
	    }
}
