/*
 * Neither method takes arguments, so implementers keep their own paging state.
 */
package com.zenteno.youxihezi.views;

/**
 * RefreshListView's listener: a pull-down release asks for a refresh, reaching the bottom asks for
 * the next page.
 */
public interface ListPullListener {

	public abstract void onRefresh();

	public abstract void onLoadMore();
}
