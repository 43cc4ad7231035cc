/*
 * Holds an image view and a text view for a recycled row.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextHolder {
	ImageView imageView;
	TextView textView;
}
