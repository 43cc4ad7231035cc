/*
 * Pairs a list of UserPackage records with a primitive TotalCount that reads 0 until set and is
 * not derived from the list. The list starts empty.
 */
package com.zenteno.youxihezi.model.json;

import java.util.ArrayList;
import java.util.List;

public class UserUsePackageList
{
	private List<UserPackage> List = new ArrayList<UserPackage>();
	private int TotalCount;
	
	public List<UserPackage> getList() {
		return List;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setList(List<UserPackage> list) {
		List = list;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
}
