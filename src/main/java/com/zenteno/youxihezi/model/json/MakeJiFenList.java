/*
 * Wraps one page of earn-points entries with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.MakeJiFen;

import java.util.ArrayList;
import java.util.List;

public class MakeJiFenList {

	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int TotalCount;

	/**
	 * Starts empty, so getList is not null until setList(null) is called.
	 */
	private List<MakeJiFen> List = new ArrayList<MakeJiFen>();

	public List<MakeJiFen> getList() {
		return List;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setList(List<MakeJiFen> list) {
		List = list;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

}
