/*
 * Holds one comment on an article: who wrote it, from which device and IP, its text, its star
 * rating and when it was made.
 */
package com.zenteno.youxihezi.model;

/**
 * Not Serializable, and its fields have no access modifier, so any class in the model package can
 * read or change them without the setters.
 */
public class WenzhangComment{
	int ArticleID;
	String Content;
	String CreateDate;
	/**
	 * Stored as text as given; no format check is done.
	 */
	String CreateIP;
	String DeviceID;
	int ID;
	/**
	 * Plain int with no range check; any value set is returned unchanged.
	 */
	int Star;
	int UserID;
	/**
	 * UserName and UserID are separate fields, and nothing here keeps them matching.
	 */
	String UserName;
	public int getArticleID() {
		return ArticleID;
	}

	public String getContent() {
		return Content;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getCreateIP() {
		return CreateIP;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public int getID() {
		return ID;
	}

	public int getStar() {
		return Star;
	}

	public int getUserID() {
		return UserID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setArticleID(int articleID) {
		ArticleID = articleID;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setCreateIP(String createIP) {
		CreateIP = createIP;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setStar(int star) {
		Star = star;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

}
