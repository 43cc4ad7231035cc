/*
 * Wraps one page of replies with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class ReplyList {

	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int TotalCount;
	/**
	 * Initialised empty, so iterating before setList does not fail.
	 */
	private List<Reply> List = new ArrayList<Reply>();

	public List<Reply> getList() {
		return List;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setList(List<Reply> list) {
		List = list;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
}
