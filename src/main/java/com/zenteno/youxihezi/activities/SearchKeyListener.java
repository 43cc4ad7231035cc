/*
 * Runs a search when Enter is released in the search input, using the trimmed text as the keyword,
 * after hiding the soft keyboard.
 */
package com.zenteno.youxihezi.activities;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean flag = false;
        // Action 1 is ACTION_UP and key 66 is KEYCODE_ENTER; other keys and the Enter press return
        // false and are handled normally.
        if (keyEvent.getAction() == 1 && i == 66) {
            ((InputMethodManager)activity.getSystemService("input_method"))
            .hideSoftInputFromWindow(activity.mActivity.getCurrentFocus().getWindowToken(), 2);
            activity.keyword = activity.searchInput.getText().toString().trim();
            activity.search();
            // 表示已响应
            flag = true;
        }
        return flag;
    }


}
