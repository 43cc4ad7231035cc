package com.zenteno.youxihezi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.Iterator;

/**
 * Expands one row's detail. position indexes AppUtils.gameList directly, so the list must show it
 * in the same order.
 */
final class MygameItemClickListener implements AdapterView.OnItemClickListener {
    final MygameActivity activity;

    
    MygameItemClickListener(MygameActivity mygameactivity)
    {
        this.activity = mygameactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long l)
    {
        final Game game = AppUtils.gameList.get(position);
        // The tapped row's state is read before every flag is cleared, so the toggle can close an
        // open row. At most the tapped row stays shown.
        final boolean shown = game.isShow();
        for (Iterator<Game> it=AppUtils.gameList.iterator(); it.hasNext(); ) {
        	final Game other=it.next();
        	if (other.isShow()) {
        		other.setShow(false);
        	}
        }
        game.setShow(!shown);
        activity.mygameAdapter.notifyDataSetChanged();
    }

}
