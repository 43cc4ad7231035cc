/*
 * Wraps one page of articles together with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Wenzhang;

import java.util.ArrayList;
import java.util.List;

public class ArticleList {
	/**
	 * Boxed Integer, so it stays null rather than 0 until setTotalCount is called.
	 */
	private Integer TotalCount;
	/**
	 * Starts as an empty list so getList gives an empty list, not null, until setList replaces it.
	 */
	private List<Wenzhang> List = new ArrayList<Wenzhang>();

	public List<Wenzhang> getList() {
		return List;
	}

	public Integer getTotalCount() {
		return TotalCount;
	}

	public void setList(List<Wenzhang> list) {
		List = list;
	}

	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}

}
