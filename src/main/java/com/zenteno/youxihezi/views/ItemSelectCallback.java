/*
 * Callback that receives the data object of a selected item; LoadMoreItemClickListener calls it
 * with the row's data.
 */
package com.zenteno.youxihezi.views;

public interface ItemSelectCallback
{

    public abstract void onItemSelected(Object obj);
}
