/*
 * Caches a comment row's two text views to skip repeated lookups.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.TextView;

final class CommentViewHolder {
	TextView timeUser;
	TextView content;
}
