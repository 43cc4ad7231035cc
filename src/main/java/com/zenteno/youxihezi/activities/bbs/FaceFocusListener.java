/*
 * Links the face button to the focus of the watched view: the button is enabled only while that
 * view has focus, and losing focus also hides the face panel.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.view.View;

import com.jx.aiwan.R;

final class FaceFocusListener implements View.OnFocusChangeListener {

	final SendTopicActivity activity;

	FaceFocusListener(
			SendTopicActivity sendTopicActivity) {
		activity = sendTopicActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.findViewById(R.id.send_topic_face).setEnabled(hasFocus);
		if (!hasFocus) {
			activity.faceLayout.setVisibility(View.GONE);
		}
	}

}
