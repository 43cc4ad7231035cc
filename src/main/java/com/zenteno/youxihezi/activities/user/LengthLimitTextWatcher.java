/*
 * Caps the registration name field at six units, where each ASCII character counts as half a unit
 * and any other character as one, trimming input back from the cursor until it fits.
 */
package com.zenteno.youxihezi.activities.user;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthLimitTextWatcher implements TextWatcher {
	final UserRegisterActivity activity;
	private int selectionStart;
	private int selectionEnd;
	
	LengthLimitTextWatcher(UserRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		selectionStart = activity.nameEdit.getSelectionStart();
		selectionEnd = activity.nameEdit.getSelectionEnd();
		
		// The name watcher is detached while deleting; otherwise each s.delete below would fire
		// the watcher again from inside itself.
		activity.nameEdit.removeTextChangedListener(activity.nameWatcher);
		while (true) {
			// ASCII 字符按半个字计算
			double len = 0;
			String tmp = s.toString();
			for (int i=0; i<tmp.length(); i++) {
				char c = tmp.charAt(i);
				if ((c > 0) && (c < 127)) {
					len += 0.5;
				} else {
					len++;
				}
			}
			
			// Math.round rounds half up, so 13 letters (6.5), or five Chinese characters plus
			// three letters (6.5), become 7 and are trimmed, while 12 letters or six Chinese
			// characters (6.0) pass.
			if (Math.round(len) > 6) {
				// Removes the character just before the cursor, plus any selected text, then moves
				// the recorded cursor back one so the next pass trims the character before it.
				s.delete(selectionStart-1, selectionEnd);
				
				selectionStart--;
				selectionEnd--;
				
				activity.showToast("中文不超过6个字，字母不超过12个字符");
			} else {
				break;
			}
		}
		
		activity.nameEdit.setSelection(selectionStart);
		activity.nameEdit.addTextChangedListener(activity.nameWatcher);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

}
