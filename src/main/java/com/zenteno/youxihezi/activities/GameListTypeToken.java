/*
 * Subclassing TypeToken captures the generic type List<Game> for Gson, which type erasure would
 * otherwise drop.
 */
package com.zenteno.youxihezi.activities;

import com.google.gson.reflect.TypeToken;
import com.zenteno.youxihezi.model.Game;

import java.util.List;

final class GameListTypeToken extends TypeToken<List<Game>> {
	final FenleiActivity activity;
	GameListTypeToken(FenleiActivity fenleiActivity){
		this.activity = fenleiActivity;
	}
}
