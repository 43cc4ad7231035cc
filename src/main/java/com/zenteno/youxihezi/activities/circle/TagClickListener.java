/*
 * Appends a tapped sign-in tag's text to the dialog's message field and moves the cursor after it.
 */
package com.zenteno.youxihezi.activities.circle;

import android.view.View;

import com.zenteno.youxihezi.views.OnTagClickListener;

final class TagClickListener implements OnTagClickListener {
    final SignInDialog dialog;

    TagClickListener(SignInDialog signInDialog) {
        dialog = signInDialog;
    }

    @Override
    public final void onTagClick(View paramView) {
        // Joins with a space, so "abc" plus tag "hi" gives "abc hi"; on an empty field the text
        // starts with a space.
        String str = dialog.contentEdit.getEditableText() + " " + paramView.getTag().toString();
        dialog.contentEdit.setText(str);
        // Keeps the cursor at the end so the next tag or typed text follows on.
        dialog.contentEdit.setSelection(str.length());
    }
}
