/*
 * Holds one user's account profile as a mutable bean. It keeps ids, email, name, path and avatar,
 * along with level, JiFen, medals, check-in and forum counters. Every accessor is a plain
 * pass-through with no checks or derived values.
 */
package com.zenteno.youxihezi.model;

public class LoginInfo {
	/**
	 * id is an int and userid is a String; they are separate fields, and neither is derived from
	 * the other.
	 */
	private int id;
	private String userid;
	private String path;
	private String email;
	private String userName;
	private int level;/* 等级 */
	/**
	 * JiFen and level are independent ints, so setting one does not recompute the other.
	 */
	private int JiFen;/* 积分 */
	private String medals;/* 勋章 */
	private String password;
	private int CheckInNums;
	private int BBSTopicNums;
	private int BBSReplyNums;
	/**
	 * IsCheck is stored as an int, not a boolean, and getIsCheck returns it unchanged.
	 */
	private int IsCheck;/* 是否签到 */
	private String AvatarUrl;
	
	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public int getBBSReplyNums() {
		return BBSReplyNums;
	}

	public int getBBSTopicNums() {
		return BBSTopicNums;
	}

	public int getCheckInNums() {
		return CheckInNums;
	}

	public String getEmail() {
		return email;
	}

	public int getId() {
		return id;
	}

	public int getIsCheck() {
		return IsCheck;
	}

	public int getJiFen() {
		return JiFen;
	}

	public int getLevel() {
		return level;
	}

	public String getMedals() {
		return medals;
	}

	public String getPassword() {
		return password;
	}

	public String getPath() {
		return path;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserid() {
		return userid;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public void setBBSReplyNums(int bBSReplyNums) {
		BBSReplyNums = bBSReplyNums;
	}

	public void setBBSTopicNums(int bBSTopicNums) {
		BBSTopicNums = bBSTopicNums;
	}

	public void setCheckInNums(int checkInNums) {
		CheckInNums = checkInNums;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsCheck(int isCheck) {
		IsCheck = isCheck;
	}

	public void setJiFen(int jiFen) {
		JiFen = jiFen;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMedals(String medals) {
		this.medals = medals;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
