/*
 * Callback with a single no-argument refresh notification.
 */
package com.zenteno.youxihezi.views;

public interface RefreshListener {
	public void onRefresh();
}
