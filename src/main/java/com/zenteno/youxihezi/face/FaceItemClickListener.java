/*
 * Handles taps in the face grids: the delete cell erases text before the cursor, and a face cell
 * appends its code drawn as the face image.
 */
package com.zenteno.youxihezi.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.jx.aiwan.R;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
	final FaceRelativeLayout layout;

	FaceItemClickListener(FaceRelativeLayout faceRelativeLayout) {
		layout = faceRelativeLayout;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// currentPage indexes adapters, not pager positions, since the pager has a blank page
		// first.
		FaceItem face = (FaceItem) layout.adapters.get(layout.currentPage).getItem(position);
		if(face.getResId() == R.drawable.del_ico_dafeult) {
			int start = layout.editText.getSelectionStart(); 
			String text = layout.editText.getText().toString();  
			// The substring runs to the end of the text, so it equals "]" only when the cursor
			// follows a final ']'. In that case the text from the last '[' to the cursor is
			// removed, so "hi[ab]" with the cursor at 6 becomes "hi". Otherwise one character is
			// removed.
			if (start > 0) {
				String str = text.substring(start-1);
				if ("]".equals(str)) {
					int endIndex = text.lastIndexOf("[");
					if (endIndex >= 0) {
						layout.editText.getText().delete(endIndex, start);
						return;
					}
				}  
				layout.editText.getText().delete(start -1, start);  
			} 
		}
		if (!TextUtils.isEmpty(face.getCode())) {
			FaceManager.getInstance();
			Context context = layout.getContext();
			int resId = face.getResId();
			String code = face.getCode();
			SpannableString spannable;
			if (TextUtils.isEmpty(code)) {
				spannable = null;
			} else {
				// The 32-by-32 pixel image covers the whole code, so the text still holds the code
				// underneath.
				Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), resId), 32, 32, true);
				ImageSpan imageSpan = new ImageSpan(context, bitmap);
				spannable = new SpannableString(code);
				spannable.setSpan(imageSpan, 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			layout.editText.append(spannable);
		}
	}
}
