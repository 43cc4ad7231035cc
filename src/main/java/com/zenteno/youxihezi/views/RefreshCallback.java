/*
 * Callback with a single method that takes no arguments; the implementer decides what onRefresh
 * reloads.
 */
package com.zenteno.youxihezi.views;

public interface RefreshCallback
{

    public abstract void onRefresh();
}
