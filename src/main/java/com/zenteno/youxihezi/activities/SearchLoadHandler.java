/*
 * Receives hot-keyword load results for SearchActivity: what 3 to 6 show a load-failure toast and
 * 7 is ignored. Any other what appends the List<String> in obj to hotKeywords, refreshes the
 * adapter and removes the loading footer.
 */
package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.os.Message;

import com.jx.aiwan.R;

import java.util.List;

final class SearchLoadHandler extends Handler {
	final SearchActivity activity;

	SearchLoadHandler(SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch(message.what)
		{
		case 3:
		case 4:
		case 5: 
        case 6:
			activity.showToastById(R.string.hqsjsb);
			break;
		case 7:
			break;
		default:
			List<String> keywords = (List<String>)message.obj;
			activity.hotKeywords.addAll(keywords);
			activity.resultAdapter.notifyDataSetChanged();
			activity.resultList.removeFooterView(activity.loadingFooter);
			break;
		}
	}
}
