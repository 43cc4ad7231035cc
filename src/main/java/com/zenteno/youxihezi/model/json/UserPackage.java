/*
 * Record tying a user to LiBao entries: IDs as primitive ints, a date kept as an unparsed string
 * and an embedded PackageInfo, each with a plain getter and setter. The int fields read 0 until
 * set, so 0 and absent look alike.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.PackageInfo;

public class UserPackage
{
	private String CreateDate;     //什么时候
	/**
	 * This is the project's model.PackageInfo, not the Android PackageInfo used by
	 * InstalledGamesReporter.
	 */
	private PackageInfo CurrentLiBao;
	private int ID;
	private int LiBaoDetailID;
	private int LiBaoID;
	private int UserID;
	public String getCreateDate() {
		return CreateDate;
	}
	public PackageInfo getCurrentLiBao() {
		return CurrentLiBao;
	}
	public int getID() {
		return ID;
	}
	public int getLiBaoDetailID() {
		return LiBaoDetailID;
	}
	public int getLiBaoID() {
		return LiBaoID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public void setCurrentLiBao(PackageInfo currentLiBao) {
		CurrentLiBao = currentLiBao;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setLiBaoDetailID(int liBaoDetailID) {
		LiBaoDetailID = liBaoDetailID;
	}
	public void setLiBaoID(int liBaoID) {
		LiBaoID = liBaoID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
}
