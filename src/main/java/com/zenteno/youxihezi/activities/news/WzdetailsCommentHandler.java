/*
 * Turns comment-loading messages into changes on WzdetailsActivity's comment section. Codes 3 to 7
 * end early. Any other code carries a page of comments in obj and the total count in arg1. It adds
 * the page to the shared comments list and chooses between the load-more button and the load-more
 * layout.
 */
package com.zenteno.youxihezi.activities.news;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class WzdetailsCommentHandler extends Handler {
        final WzdetailsActivity activity;
    	WzdetailsCommentHandler(WzdetailsActivity activity){
    		this.activity = activity;
    	}
        public final void handleMessage(Message message)
        {
            super.handleMessage(message);
            // Codes 3 to 6 show a failure message and code 7 returns silently. Unlisted codes
            // break out to the count logic below.
            switch (message.what)
            {
                default:
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    activity.showMessage("获取评论失败");
                    return;
                case 7:
                    return;
            }
            // arg1 carries the total number of comments
            if (message.arg1 <= 0)
            {
            	activity.goneView(activity.commentsLayout);
            }
            else
            {
            	activity.showView(activity.loadMoreButton);
            	activity.comments.addAll((List) message.obj);
            	activity.commentAdapter.notifyDataSetChanged();
                // For example, with arg1 = 25 and 10 comments loaded, more remain and the button
                // stays. Once 25 are loaded, both the button and the layout are hidden.
                if ((activity.comments.size() > 0) && (activity.comments.size() < message.arg1))
                {
                	activity.goneView(activity.loadMoreLayout);
                	activity.showView(activity.loadMoreButton);
                }
                else
                {
                	activity.goneView(activity.loadMoreButton);
                	activity.goneView(activity.loadMoreLayout);
                }
            }
        }
   }
