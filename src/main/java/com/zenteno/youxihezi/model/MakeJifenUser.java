/*
 * Holds one record linking a user, device and product to a MakeJifenID, with two open counts, a
 * step number and timestamps kept as plain strings. Every field is public and also has a matching
 * getter and setter, so reading or writing either way has the same effect.
 */
package com.zenteno.youxihezi.model;

/**
 * 兑换积分/抽奖推广明细
 */
public class MakeJifenUser {
	public int ID;
	public int UserID;
	public int MakeJifenID;
	/**
	 * OpenCount and UserOpenCount are separate ints with no rule tying them together; a new object
	 * starts both at 0, as it does ID, UserID, MakeJifenID and Step.
	 */
	public int OpenCount;
	public int UserOpenCount;
	public String DeviceID;
	public String CreateDate;
	public String UpdateDate;
	public String Description;
	public String ProductID;
	public int Step;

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

	public int getMakeJifenID() {
		return MakeJifenID;
	}

	public int getOpenCount() {
		return OpenCount;
	}

	public String getProductID() {
		return ProductID;
	}

	public int getStep() {
		return Step;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public int getUserID() {
		return UserID;
	}

	public int getUserOpenCount() {
		return UserOpenCount;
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

	public void setMakeJifenID(int makeJifenID) {
		MakeJifenID = makeJifenID;
	}

	public void setOpenCount(int openCount) {
		OpenCount = openCount;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public void setStep(int step) {
		Step = step;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setUserOpenCount(int userOpenCount) {
		UserOpenCount = userOpenCount;
	}

}
