/*
 * Captures the generic type List<Plate> so Gson can read a JSON array into a typed list of plates.
 */
package com.zenteno.youxihezi;

import com.google.gson.reflect.TypeToken;
import com.zenteno.youxihezi.model.Plate;

import java.util.List;

final class PlateListTypeToken extends TypeToken<List<Plate>> {
	
	final BaseActivity activity;
	
	PlateListTypeToken(BaseActivity activity){
		this.activity = activity;
	}
	
}
