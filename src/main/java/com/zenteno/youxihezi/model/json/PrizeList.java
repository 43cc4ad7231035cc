/*
 * Wraps one page of prizes with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Prize;

import java.util.ArrayList;
import java.util.List;

public class PrizeList {

	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int TotalCount;

	/**
	 * Starts empty, so getList is not null until setList(null) is called.
	 */
	private List<Prize> List = new ArrayList<Prize>();

	public List<Prize> getList() {
		return List;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setList(List<Prize> list) {
		List = list;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

}
