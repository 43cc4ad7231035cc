/*
 * Gson type token that captures List<Game> in its generic superclass, so a JSON array can be
 * parsed into a typed list of games.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.google.gson.reflect.TypeToken;
import com.zenteno.youxihezi.model.Game;

import java.util.List;

final class GameListTypeToken extends TypeToken<List<Game>>
{
	final GamecenterActivity activity;

	GameListTypeToken(GamecenterActivity activity)
	{
		this.activity = activity;
	}
}
