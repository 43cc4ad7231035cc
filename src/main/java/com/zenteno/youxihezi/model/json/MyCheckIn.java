/*
 * Holds one check-in record: its id, the user, the text and the time.
 */
package com.zenteno.youxihezi.model.json;

/**
 * Fields are public, so code can bypass the getters and setters and set them directly.
 */
public class MyCheckIn {
	public int ID;
	/**
	 * Time kept as text; no parsing is done here.
	 */
	public String CreateDate;
	public String Content;
	public int UserID;

	public String getContent() {
		return Content;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public int getID() {
		return ID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

}
