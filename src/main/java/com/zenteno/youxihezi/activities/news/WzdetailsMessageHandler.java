/*
 * Applies background-load results to WzdetailsActivity. It appends related games, reports
 * failures, and renders the article body in the WebView.
 */
package com.zenteno.youxihezi.activities.news;

import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Wenzhang;

import java.util.List;

final class WzdetailsMessageHandler extends Handler {
       final WzdetailsActivity activity;
        WzdetailsMessageHandler(WzdetailsActivity activity){
          this.activity = activity;
        }
   	public final void handleMessage(Message message)
        {
            super.handleMessage(message);
            switch (message.what)
            {
            default:
                return;
            // Games are appended, not replaced, so repeated deliveries add to the list already
            // shown.
            case 120:
                List games = (List)message.obj;
                activity.relatedGames.addAll(games);
                activity.relatedGamesAdapter.notifyDataSetChanged();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
               // Every failure code shows the same toast and hides progress, so the page never
               // waits forever.
               activity.showToast(R.string.hqsjsb);
               activity.hideProgress();
                return;
            case 121:
                Wenzhang wenzhang = (Wenzhang)message.obj;
                String content = wenzhang.getContent();
                // When the page was opened by id only, the article object first arrives here. It
                // is stored and shown before the body is loaded.
                if (activity.openedById)
                {
                    activity.article = wenzhang;
                    activity.showArticle();
                }
                activity.goneView(activity.contentText);
                // A small paragraph style is prepended to the HTML. A null base URL means relative
                // links have no page origin.
                activity.webView.loadDataWithBaseURL(null, "<style>p{font-size:16px; color:#333; line-height:28px;}</style>" + content, "text/html", "utf-8", null);
                activity.ableView(activity.shareButton);
                activity.hideProgress();
                break;
            }
        }
   }
