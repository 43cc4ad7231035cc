/*
 * Receives the result of an article search and puts it on SearchActicleActivity: it hides the
 * progress indicator, then fills the result list or shows a message.
 */
package com.zenteno.youxihezi.activities.news;

import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.List;

final class SearchResultCallback implements ResponseCallback {
  final SearchActicleActivity activity;
  SearchResultCallback(SearchActicleActivity activity){
	  this.activity = activity;
  }
    public final void onSuccess(Object result) {
    	// Progress is hidden first on both paths, so the spinner never outlives the request.
    	activity.hideProgress();
        List list = (List)result;
        // A null list and an empty list are treated alike, as "nothing found".
        if ((list == null) || (list.isEmpty())) {
        	activity.showMessage("没有找到，再试试看？");
        } else {
        	activity.resultList.setData(list, activity.thumbWidth, activity.thumbHeight);
            list.clear();
        }
    }

    public final void onError(String message) {
    	activity.hideProgress();
    	activity.showMessage(message);
    }
}
