/*
 * Records one entry tying a PrizeID to a UserID and a DeviceID, with creation and update times and
 * a description kept as strings. Prize.HaveUser and PrizeUserResult.PrizeUser both point to this
 * type.
 */
package com.zenteno.youxihezi.model;

/**
 * 抽奖明细
 */
public class PrizeUser {

	/**
	 * All fields are public, so the getters and setters are optional paths to the same storage.
	 */
	public int ID;
	public int PrizeID;
	public int UserID;
	public String DeviceID;
	public String CreateDate;
	public String Description;
	public String UpdateDate;

	public String getCreateDate() {
		return CreateDate;
	}

	public String getDescription() {
		return Description;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public int getID() {
		return ID;
	}

	public int getPrizeID() {
		return PrizeID;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public int getUserID() {
		return UserID;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setPrizeID(int prizeID) {
		PrizeID = prizeID;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

}
