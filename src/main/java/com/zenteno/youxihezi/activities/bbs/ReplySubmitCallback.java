/*
 * Handles the server's answer to a reply submission in ReplyListActivity. A positive integer means
 * success. A local Reply is then built from the activity's content, picture and login info,
 * appended to the list, and the user's reply count and level are updated in LoginStore before the
 * input state is reset. Codes -2, -3, -4, -100 and -200 each have their own message, and any other
 * value gives a generic failure.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.text.TextUtils;

import com.zenteno.youxihezi.model.Reply;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

final class ReplySubmitCallback implements ResponseCallback {

	final ReplyListActivity activity;

	ReplySubmitCallback(
			ReplyListActivity replyListActivity) {
		activity = replyListActivity;
	}

	@Override
	public void onSuccess(Object response) {
		// The loading indicator is hidden and the send button enabled first, so that both also
		// happen on every failure branch below.
		activity.hideLoading();
		activity.sendButton.setEnabled(true);

		// Only values above 0 count as a posted reply; 0 reaches the final generic failure
		// message.
		Integer temp = (Integer) response;
		if (temp.intValue() > 0) {
			// 评论成功，清空内容
			Reply reply = new Reply();
			reply.setContent(activity.content);
			reply.setCreateDate(System.currentTimeMillis() + "");
			reply.setDeviceName(CommonUtils.getDeviceModelName());
			// The picture is attached only when a local image was chosen and an uploaded path also
			// exists.
			if (!TextUtils.isEmpty(activity.imagePath)
					&& !TextUtils.isEmpty(activity.picturePaths)) {
				List<String> pictures = new ArrayList<String>();
				pictures.add(activity.picturePaths);
				reply.setPictures(pictures);
			}
			int replyCount = LoginStore.getLoginInt(
					activity.context,
					"BBS_REPLY");
			replyCount++;
			LoginStore.saveLoginInt(activity.context,
					"BBS_REPLY",
					replyCount);
			int topicCount = LoginStore.getLoginInt(
					activity.context,
					"BBS_TOPIC");
			// Experience counts each reply once and each topic three times. For example, 10
			// replies and 2 topics give 10 + 6 = 16, which getUserLevel turns into the stored
			// level.
			int exp = replyCount + (topicCount * 3);
			int level = LoginStore.getUserLevel(exp);
			LoginStore.saveLoginInt(activity.context,
					"user_level",
					level);
			UserInfo userInfo = new UserInfo();
			userInfo.setAvatarUrl(activity.loginInfo.getAvatarUrl());
			userInfo.setName(activity.loginInfo.getUserName());
			userInfo.setLevelID(activity.loginInfo.getLevel());
			userInfo.setMedals(activity.loginInfo.getMedals());
			reply.setReplyUser(userInfo);
			activity.replies.add(reply);
			activity.replyAdapter.notifyDataSetChanged();
			// When the new reply is the only one, the list's first child view is removed before
			// the row is shown.
			if (activity.replies.size() == 1) {
				activity.replyList.removeViewAt(0);
			}
			// The footer leaves while the row is added, so the row goes above it.
			activity.replyList.removeFooter();
			activity.replyList.addNewItems();
			// The footer returns only if more pages are still pending, as set by
			// TopicLoadCallback.
			activity.replyList.setFooterVisible(activity.pendingSend);
			activity.showMessage("发表成功");

			// Inputs are cleared only on success, so a failed post keeps the text for another try.
			activity.replyInput.setText("");
			activity.imagePath = "";
			activity.picturePaths = "";
			activity.facePanel.hide();
			activity.replyPrefix = "";
		} else if (temp.intValue() == -2) {
			// 设备被禁止回复
			activity.showMessage("回复失败，您的设备已被禁止回复");
		} else if (temp.intValue() == -3) {
			// IP被封
			activity.showMessage("回复失败，您所在网络的IP已被禁止回复");
		} else if (temp.intValue() == -4) {
			// 回复过快
			activity.showMessage("您回复的速度过快，5秒后再来");
		} else if (temp.intValue() == -100) {
			activity.showMessage("数据库异常");
		} else if (temp.intValue() == -200) {
			activity.showMessage("未知异常");
		} else {
			activity.showMessage("发表失败，等会再试试吧");
		}
	}

	@Override
	public void onError(String errorMsg) {
		// Mirrors the start of onSuccess so that a network error also ends the loading state and
		// allows sending again.
		activity.hideLoading();
		activity.sendButton.setEnabled(true);
		activity.showMessage(errorMsg);
	}

}
