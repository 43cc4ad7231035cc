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
        // This clears every flag, the tapped game's included. After the toggle, only the tapped
        // row is shown.
        for (Iterator<Game> it=AppUtils.gameList.iterator(); it.hasNext(); ) {
        	final Game other=it.next();
        	if (other.isShow()) {
        		other.setShow(false);
        	}
        }
        if(game.isShow())
            game.setShow(false);
        else
            game.setShow(true);
        activity.mygameAdapter.notifyDataSetChanged();
    }

}
