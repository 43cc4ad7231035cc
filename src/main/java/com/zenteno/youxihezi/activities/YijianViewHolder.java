/*
 * Caches the two text views of one feedback row.
 */
package com.zenteno.youxihezi.activities;

import android.widget.TextView;

final class YijianViewHolder {

	TextView timeUserView;
	TextView contentView;
}
