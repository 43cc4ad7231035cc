/*
 * Wraps one page of favourites with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import java.util.ArrayList;
import java.util.List;

public class EnshrineList {

	/**
	 * Primitive int, so it reads 0 until set, unlike the lists that use a boxed Integer.
	 */
	private int TotalCount;
	private List<Enshrine> List = new ArrayList<Enshrine>();

	public List<Enshrine> getList() {
		return List;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setList(List<Enshrine> list) {
		List = list;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

}
