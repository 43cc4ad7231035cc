/*
 * Forwards a tap on a game row to MyPaihangView's gameClickListener, passing the game captured
 * when the row was bound. With no listener set, the tap does nothing.
 */
package com.zenteno.youxihezi.views;

import android.view.View;

import com.zenteno.youxihezi.model.Game;

final class GameClickListener
    implements android.view.View.OnClickListener
{
    final MyPaihangView view;
    private final Game game;

    GameClickListener(MyPaihangView mypaihangview, Game game1)
    {
        view = mypaihangview;
        game = game1;
    }

    @Override
    public final void onClick(View view1)
    {
        if(view.gameClickListener != null)
            view.gameClickListener.onGameSelected(game);
    }
}
