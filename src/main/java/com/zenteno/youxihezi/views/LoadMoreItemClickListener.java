/*
 * Passes a tapped row's data object, captured when the row was bound, to LoadMoreView's
 * itemClickListener. With no listener set, the tap does nothing.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

final class LoadMoreItemClickListener
    implements android.view.View.OnClickListener
{
    final LoadMoreView view;
    private final int position;
    private final Object data;
    private final View itemView;

    LoadMoreItemClickListener(LoadMoreView loadmoreview, int i, Object obj, View view1)
    {
        view = loadmoreview;
        position = i;
        data = obj;
        itemView = view1;
    }

    @Override
    public final void onClick(View view1)
    {
        if(view.itemClickListener != null)
            view.itemClickListener.onItemSelected(data);
    }
}
