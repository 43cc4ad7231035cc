/*
 * Gson type token that keeps the generic type List<Plate> at runtime, so that a list of Plate can
 * be deserialized.
 */
package com.zenteno.youxihezi.activities;

import com.google.gson.reflect.TypeToken;
import com.zenteno.youxihezi.model.Plate;

import java.util.List;

final class PlateListTypeToken extends TypeToken<List<Plate>> {
	final WelcomActivity activity;

	PlateListTypeToken(final WelcomActivity activity) {
		this.activity = activity;
	}

}
