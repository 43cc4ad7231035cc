/*
 * Callback that receives a Game together with a Context to act on.
 */
package com.zenteno.youxihezi.callback;

import android.content.Context;

import com.zenteno.youxihezi.model.Game;

public interface GameCallback {
	public void handle(Game game,Context context);
}
