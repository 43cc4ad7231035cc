/*
 * Switches the user detail page between its three tabs: topics (type 1), integral log (type 3) and
 * check-ins (type 4). It moves the selected state from the old tab view to the clicked one and
 * shows only that tab's list. For the integral and check-in tabs it also starts the first page
 * load when the list is still empty. The topics tab needs no load here, because UserInfoCallback
 * already loads its first page.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.view.View;

import com.jx.aiwan.R;

final class TabClickListener implements View.OnClickListener {
	final UserDetailActivity activity;
	
	TabClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// the tabs' lists are made once the user's info has come (UserInfoCallback)
		if (activity.signs == null) {
			return;
		}
		if (v.getId() != activity.selectedTabId) {
			v.setSelected(true);
		}
		if (activity.selectedTabId > 0 && activity.selectedTabId != v.getId()) {
			activity.findViewById(activity.selectedTabId).setSelected(false);
		}
		
		switch (v.getId()) {
		case R.id.user_topic:
			activity.tabType = 1;
			activity.showView(activity.topicList);
			activity.goneView(activity.integralList);
			activity.goneView(activity.signList);
			break;
		case R.id.user_integral:
			activity.tabType = 3;
			// Emptiness decides whether to load, so revisiting a tab keeps its earlier pages, but
			// a tab whose result came back empty loads again on every visit.
			if (activity.integralLogs.isEmpty()) {
				activity.showLoading();
				activity.loadData(3, activity.integralPage);
			}
			activity.goneView(activity.topicList);
			activity.showView(activity.integralList);
			activity.goneView(activity.signList);
			break;
		case R.id.user_sign:
			activity.tabType = 4;
			if (activity.signs.isEmpty()) {
				activity.showLoading();
				activity.loadData(4, activity.signPage);
			}
			activity.goneView(activity.topicList);
			activity.goneView(activity.integralList);
			activity.showView(activity.signList);
			break;
		}
		
		// Recorded after the switch so the next click knows which view to deselect.
		activity.selectedTabId = v.getId();
	}

}
