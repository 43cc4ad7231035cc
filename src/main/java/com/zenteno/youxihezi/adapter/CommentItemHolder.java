/*
 * Plain holder for a comment row's time-and-user text view and its content text view.
 */
package com.zenteno.youxihezi.adapter;

import android.widget.TextView;

final class CommentItemHolder {
	TextView timeUserView;
	TextView contentView;
}
