/*
 * Click handler for one item that forwards its wenzhang to the owning MyWenzhangView's listener.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

import com.zenteno.youxihezi.model.Wenzhang;

/** 点击事件监听器 */
final class WenzhangClickListener implements View.OnClickListener {
	final MyWenzhangView wenzhangView;
	private final Wenzhang wenzhang;
	WenzhangClickListener(MyWenzhangView wenzhangView, Wenzhang wenzhang) {
		this.wenzhangView = wenzhangView;
		this.wenzhang = wenzhang;
	}

	@Override
	public final void onClick(View view) {
		// The listener is looked up per click; with no listener set, the click does nothing.
		if (this.wenzhangView.wenzhangListener != null)
			this.wenzhangView.wenzhangListener.onWenzhangClick(wenzhang);
	}
}
