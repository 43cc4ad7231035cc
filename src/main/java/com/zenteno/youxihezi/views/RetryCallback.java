/*
 * Callback with no arguments; LoadMoreClickListener calls onRetry after switching its LoadMoreView
 * to loading.
 */
package com.zenteno.youxihezi.views;

public interface RetryCallback
{

    public abstract void onRetry();
}
