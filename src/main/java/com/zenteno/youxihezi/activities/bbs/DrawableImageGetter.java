/*
 * Turns the src of each <img> tag in Html.fromHtml text into a drawable from the app's resources,
 * with bounds set to its intrinsic size so an image span has a size to draw at.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public final class DrawableImageGetter implements Html.ImageGetter {

	private Context context;

	public DrawableImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The source must be a decimal resource id; any other text makes parseInt throw
		// NumberFormatException.
		int id = Integer.parseInt(source);
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
        		drawable.getIntrinsicHeight());
        return drawable;
	}
	
}
