/*
 * Wraps one page of package entries with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageList {
	/**
	 * Boxed Integer, so it is null until set; unboxing it to int then throws a
	 * NullPointerException.
	 */
	private Integer TotalCount;
	/**
	 * Starts empty, so callers can iterate it before setList is called.
	 */
	private List<PackageInfo> List = new ArrayList<PackageInfo>();

	public List<PackageInfo> getList() {
		return List;
	}

	public Integer getTotalCount() {
		return TotalCount;
	}

	public void setList(List<PackageInfo> list) {
		List = list;
	}

	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}
}
