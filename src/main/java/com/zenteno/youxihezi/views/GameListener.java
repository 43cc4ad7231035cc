/*
 * Callback through which a selected game is passed to its listener.
 */
package com.zenteno.youxihezi.views;

import com.zenteno.youxihezi.model.Game;

public interface GameListener {
	/**
	 * @param game
	 *            游戏的实体对象
	 */
	public void onGameSelected(Game game);
}
