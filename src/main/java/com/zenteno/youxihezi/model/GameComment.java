/*
 * Mutable bean for one comment: who wrote it (UserID, UserName, DeviceID), which ProductID it is
 * about, its Star value, its Content and its CreateDate string.
 */
package com.zenteno.youxihezi.model;

public class GameComment {

	/**
	 * The fields have package access, so other classes in this package can read and write them
	 * without going through the accessors.
	 */
	int ID;
	String ProductID;
	int UserID;
	String UserName;
	String DeviceID;
	int Star;
	String Content;
	String CreateDate;

	public String getContent() {
		return Content;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public int getID() {
		return ID;
	}

	public String getProductID() {
		return ProductID;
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

	public void setContent(String content) {
		Content = content;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setProductID(String productID) {
		ProductID = productID;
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

	@Override
	public String toString() {
		// The output is labelled "Comment", so an instance with ID 5 and Star 4 prints as "Comment
		// [ID=5, ..., Star=4, ...]", and null strings print as "null".
		return "Comment [ID=" + ID + ", ProductID=" + ProductID + ", UserID="
				+ UserID + ", UserName=" + UserName + ", DeviceID=" + DeviceID
				+ ", Star=" + Star + ", Content=" + Content + ", CreateDate="
				+ CreateDate + "]";
	}
}
