/*
 * Holds a forum user's profile and counters and is Serializable with a fixed serialVersionUID.
 * Only the name, level, avatar and medals have setters; the id, email and counts can only be read.
 */
package com.zenteno.youxihezi.model.json;

import java.io.Serializable;

/**
 * A forum user as the server sends it; the field names are the JSON keys.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int ID;
	private String Name;
	private String Email;
	/* 等级 */
	private int LevelID;
	private String AvatarUrl;
	/* 签到次数 */
	private int CheckInNums;
	/* 积分 */
	private int JiFen;
	private int BBSTopicNums;
	private int BBSReplyNums;
	/* 勋章，逗号分隔的勋章ID */
	private String Medals;

	public int getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getEmail() {
		return Email;
	}

	public int getLevelID() {
		return LevelID;
	}

	public void setLevelID(int levelID) {
		LevelID = levelID;
	}

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public int getCheckInNums() {
		return CheckInNums;
	}

	public int getJiFen() {
		return JiFen;
	}

	public int getBBSTopicNums() {
		return BBSTopicNums;
	}

	public int getBBSReplyNums() {
		return BBSReplyNums;
	}

	public String getMedals() {
		return Medals;
	}

	public void setMedals(String medals) {
		Medals = medals;
	}
}
