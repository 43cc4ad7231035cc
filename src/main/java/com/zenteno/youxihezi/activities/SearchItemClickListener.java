/*
 * Starts a search for the tapped hot keyword: a progress dialog is shown, and a RequestThread with
 * request type 106 sends its result to activity.searchHandler.
 */
package com.zenteno.youxihezi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.network.RequestThread;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
    	final int count = adapterview.getCount();
    	final int size = activity.hotKeywords.size() + 1;
        // A row count one above the keyword total means the loading footer is still attached as
        // the last row. For example, 10 keywords give 11 rows, so position 10 is the footer. Once
        // the footer is removed, every position is a keyword.
        if (size == count) {
            // 最后一项为列表尾部,不响应
            if (position != size-1) {
                activity.showProgress("正在为您搜索数据...");
                final String fetchSearchResult = SearchActivity.fetchSearchResult(activity.hotKeywords.get(position));
                new RequestThread(activity.mActivity, 
                    106, fetchSearchResult, 
                    activity.searchHandler).start();
            }
        } else {
            activity.showProgress("正在为您搜索数据...");
            final String result = SearchActivity.fetchSearchResult(
                    activity.hotKeywords.get(position));
                new RequestThread(activity.mActivity, 
                        106, result, 
                        activity.searchHandler).start();
        }
    }

}
