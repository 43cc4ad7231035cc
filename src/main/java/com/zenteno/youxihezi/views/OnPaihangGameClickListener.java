/*
 * Receives the game whose item was clicked, as forwarded by PaihangItemClickListener.
 */
package com.zenteno.youxihezi.views;

import com.zenteno.youxihezi.model.Game;

public interface OnPaihangGameClickListener {
	public void onGameClick(Game game);
}
