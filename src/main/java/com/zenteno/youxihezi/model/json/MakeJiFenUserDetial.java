/*
 * Pairs one MakeJifenUser record with an int result code.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.MakeJifenUser;

public class MakeJiFenUserDetial {
	/**
	 * Null until setMakeJifenUser is called, as the field has no initializer.
	 */
	private MakeJifenUser MakeJifenUser;
	/**
	 * Returned as a raw int; this class gives no meaning to its values.
	 */
	private int Reuslt;
	public MakeJifenUser getMakeJifenUser() {
		return MakeJifenUser;
	}
	public int getReuslt() {
		return Reuslt;
	}
	public void setMakeJifenUser(MakeJifenUser makeJifenUser) {
		MakeJifenUser = makeJifenUser;
	}
	public void setReuslt(int reuslt) {
		Reuslt = reuslt;
	}
}
