/*
 * Wraps one page of game comments together with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.GameComment;

import java.util.ArrayList;
import java.util.List;

public class CommentList {
	/**
	 * Boxed Integer: null until set, and unboxing it to int before then throws a
	 * NullPointerException.
	 */
	private Integer TotalCount;
	/**
	 * Starts empty, so callers can iterate getList before any data arrives.
	 */
	private List<GameComment> List = new ArrayList<GameComment>();

	public List<GameComment> getList() {
		return List;
	}

	public Integer getTotalCount() {
		return TotalCount;
	}

	public void setList(List<GameComment> list) {
		List = list;
	}

	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}

}
