/*
 * Pairs an ID with a ToID and a Type; ID and ToID are public fields, while Type can be reached
 * only through its accessors.
 */
package com.zenteno.youxihezi.model;

public class MyFavIDToID {
	public int ID;
	public int ToID;
	private int Type;
	public int getID() {
		return ID;
	}
	public int getToID() {
		return ToID;
	}
	public int getType() {
		return Type;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setToID(int toID) {
		ToID = toID;
	}
	public void setType(int type) {
		Type = type;
	}
}
