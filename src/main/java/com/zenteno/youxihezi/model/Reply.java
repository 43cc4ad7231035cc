/*
 * Holds one forum reply, with its author as a nested UserInfo. It is Serializable with a fixed
 * serialVersionUID, so serialized replies stay readable while the fields stay compatible.
 */
package com.zenteno.youxihezi.model;

import com.zenteno.youxihezi.model.json.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reply to a forum topic; the field names are the server's JSON keys.
 */
public class Reply implements Serializable {
	private static final long serialVersionUID = 1L;
	private int ID;
	private int UserID;
	private String Content;
	private String CreateDate;
	private String DeviceName;
	// 小编回复
	private String ReplyContent;
	/**
	 * Starts empty rather than null; getPictures hands out this list itself, so a caller's changes
	 * show in the reply.
	 */
	private ArrayList<String> Pictures = new ArrayList<String>();
	private UserInfo ReplyUser;

	public int getID() {
		return ID;
	}

	public int getUserID() {
		return UserID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public ArrayList<String> getPictures() {
		return Pictures;
	}

	public void setPictures(List<String> pictures) {
		// Copies the given list, so later changes to the argument don't reach the reply; a null
		// argument throws NullPointerException.
		Pictures = new ArrayList<String>(pictures);
	}

	public UserInfo getReplyUser() {
		return ReplyUser;
	}

	public void setReplyUser(UserInfo replyUser) {
		ReplyUser = replyUser;
	}
}
