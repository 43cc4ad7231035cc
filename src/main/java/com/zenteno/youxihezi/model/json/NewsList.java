/*
 * Wraps one page of news articles with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Wenzhang;

import java.util.ArrayList;
import java.util.List;

public class NewsList {
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int TotalCount;

	/**
	 * Starts empty so callers can iterate it before data is set.
	 */
	private List<Wenzhang> List = new ArrayList<Wenzhang>();

	public List<Wenzhang> getList() {
		return List;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setList(List<Wenzhang> list) {
		List = list;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

}
