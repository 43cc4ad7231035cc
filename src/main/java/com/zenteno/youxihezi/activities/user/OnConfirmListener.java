/*
 * The callback ExitDialog invokes when its OK button is pressed.
 */
package com.zenteno.youxihezi.activities.user;

public interface OnConfirmListener {

	void onConfirm();
}
