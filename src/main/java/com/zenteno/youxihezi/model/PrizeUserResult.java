/*
 * Bundles an int Reuslt code with a PrizeUser, which stays null until set.
 */
package com.zenteno.youxihezi.model;

public class PrizeUserResult {
	public int Reuslt;

	public int getReuslt() {
		return Reuslt;
	}

	public void setReuslt(int reuslt) {
		Reuslt = reuslt;
	}

	public PrizeUser getPrizeUser() {
		return PrizeUser;
	}

	public void setPrizeUser(PrizeUser prizeUser) {
		PrizeUser = prizeUser;
	}

	public PrizeUser PrizeUser;
}
