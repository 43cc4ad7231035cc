/*
 * Records one gift code a user has claimed, with its receipt id, the gift pack it belongs to and
 * how many codes it holds and has used.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;

/**
 * 用户领取的礼包码
 */
public class UserLibaoDetails implements Serializable {
	/**
	 * Explicit id keeps serialized copies readable after fields change.
	 */
	private static final long serialVersionUID = 1L;
	// 礼包码
	private String Code;
	// 礼包数量
	private int Count;
	// 凭证ID
	private int ID;
	// 礼包id
	private int LiBaoID;
	// 使用数量
	private int UseCount;

	public String getCode() {
		return Code;
	}

	public int getCount() {
		return Count;
	}

	public int getID() {
		return ID;
	}

	public int getLiBaoID() {
		return LiBaoID;
	}

	/**
	 * Independent of getCount; nothing here keeps the used amount at or below the total.
	 */
	public int getUseCount() {
		return UseCount;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setID(int id) {
		ID = id;
	}

	public void setLiBaoID(int liBaoID) {
		LiBaoID = liBaoID;
	}

	/**
	 * Accepts any int, including values above Count or below zero.
	 */
	public void setUseCount(int useCount) {
		UseCount = useCount;
	}
}
