/*
 * Receives the wenzhang whose item was clicked, as forwarded by WenzhangClickListener.
 */
package com.zenteno.youxihezi.views;

import com.zenteno.youxihezi.model.Wenzhang;

public interface WenzhangListener {
	public void onWenzhangClick(Wenzhang wenzhang);
}
