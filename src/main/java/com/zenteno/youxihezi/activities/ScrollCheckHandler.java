/*
 * Polls a ScrollView every 5 ms after a touch ends until its scrollY stops changing. When the
 * scroll rests at the very bottom and hot keywords haven't loaded yet, it loads them.
 */
package com.zenteno.youxihezi.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

final class ScrollCheckHandler extends Handler {
    final SearchScrollTouchListener listener;

    ScrollCheckHandler(SearchScrollTouchListener searchscrolltouchlisten) {
        this.listener = searchscrolltouchlisten;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        ScrollView scrollview = (ScrollView)message.obj;
        if (message.what == listener.scrollMessageWhat) {
            if (listener.lastScrollY == scrollview.getScrollY()) {
            	// Distance left to the bottom: with a rankView height of 2000, a view height of
            	// 800 and a scrollY of 1200, it is 0, which triggers the load.
            	int to_bottom = listener.activity.rankView.getHeight() - scrollview.getHeight() - 
                        scrollview.getScrollY();
               if (!listener.activity.hasLoadedHot && to_bottom == 0) {
                    listener.activity.updateHotKeywords();
                }
            } else {
                listener.scrollHandler.sendMessageDelayed(listener.scrollHandler.obtainMessage(listener.scrollMessageWhat, scrollview), 5L);
                listener.lastScrollY = scrollview.getScrollY();
            }
        }
    }
}
