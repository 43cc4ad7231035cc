/*
 * Handles the loaded user info for UserDetailActivity. It fills the header views, adds one medal
 * icon per entry, then creates the three tab lists and their adapters over fresh empty lists. It
 * also marks the topics tab as selected and starts the first topics load, so it must run before
 * any tab click or load-more can act; this is why TabClickListener waits for signs to be non-null.
 * On error it only dismisses the dialog and shows the message, leaving the lists null.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.text.TextUtils;
import android.widget.ImageView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.user.JiFenLogAdapter;
import com.zenteno.youxihezi.model.JiFenLog;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.MyCheckIn;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.views.LoadMoreView;

import java.util.ArrayList;

final class UserInfoCallback implements ResponseCallback {
	final UserDetailActivity activity;
	
	UserInfoCallback(UserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Object obj) {
		activity.dismissProgressDialog();
		activity.userInfo = (UserInfo) obj;
		
		String avatarName = activity.userInfo.getAvatarUrl().substring(activity.userInfo.getAvatarUrl().lastIndexOf("/")+1);
		activity.loadImage(activity.avatarView, activity.userInfo.getAvatarUrl(), activity.avatarSize, activity.avatarSize);
		// Picks a drawable by name: for example, level 3 gives "lv3".
		activity.levelView.setImageResource(CommonUtils.getDrawableId(activity.context, "lv"+ activity.userInfo.getLevelID()));
		activity.nameView.setText(activity.userInfo.getName());
		activity.topicCountView.setText(activity.userInfo.getBBSTopicNums()+"");
		activity.integralCountView.setText(activity.userInfo.getJiFen()+"");
		activity.signCountView.setText(activity.userInfo.getCheckInNums()+"");
		
		if (!TextUtils.isEmpty(activity.userInfo.getMedals())) {
			// A medals string "1,5" gives two icons, medal 1 then medal 5, added in that order.
			String[] medals = activity.userInfo.getMedals().split("\\,");
			for (int i=0; i<medals.length; i++) {
				ImageView imageView = activity.createMedalView(medals[i]);
				activity.medalLayout.addView(imageView);
			}
		}
		
		activity.topics = new ArrayList<Topic>();
		activity.topicAdapter = new UserTopicAdapter(activity.context, activity.topics, activity.medalSize, activity.medalSize);
		activity.topicList = (LoadMoreView) activity.findViewById(R.id.topic_list);
		activity.topicList.setAdapter(activity.topicAdapter);
		activity.topicList.setItemClickListener(new TopicClickListener(activity));
		activity.selectedTabId = R.id.user_topic;
		activity.findViewById(activity.selectedTabId).setSelected(true);
		activity.showLoading();
		// Uses tabType, still 1 at this point, and topicPage 1; the integral and check-in tabs
		// load only when first opened.
		activity.loadData(activity.tabType, activity.topicPage);
		
		// 初始化积分列表
		activity.integralList = (LoadMoreView) activity.findViewById(R.id.log_list);
		activity.integralLogs = new ArrayList<JiFenLog>();
		activity.integralAdapter = new JiFenLogAdapter(activity.context, activity.integralLogs);
		activity.integralAdapter.setShowLine();
		activity.integralList.setAdapter(activity.integralAdapter);
		
		// 初始化签到列表
		activity.signs = new ArrayList<MyCheckIn>();
		activity.signAdapter = new SignAdapter(activity.context, activity.signs);
		activity.signList = (LoadMoreView) activity.findViewById(R.id.sign_list);
		activity.signList.setAdapter(activity.signAdapter);
	}

	@Override
	public final void onError(String error) {
		activity.dismissProgressDialog();
		activity.showToast(error);
	}
}
