/*
 * Gson type token that carries the List<Game> type, letting a JSON array be read as a typed list
 * of games.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import com.google.gson.reflect.TypeToken;
import com.zenteno.youxihezi.model.Game;

import java.util.List;

final class GameTypeToken extends TypeToken<List<Game>>
{
	final GamecenterActivity activity;

	GameTypeToken(GamecenterActivity activity)
	{
		this.activity = activity;
	}
}
