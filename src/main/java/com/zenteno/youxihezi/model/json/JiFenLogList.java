/*
 * Wraps one page of points-log entries with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.JiFenLog;

import java.util.ArrayList;
import java.util.List;

public class JiFenLogList {
	/**
	 * Boxed Integer: null until setTotalCount is called.
	 */
	private Integer TotalCount;
	/**
	 * Initialised to an empty list, so iterating before setList does not fail.
	 */
	private List<JiFenLog> List = new ArrayList<JiFenLog>();
	public List<JiFenLog> getList() {
		return List;
	}
	public Integer getTotalCount() {
		return TotalCount;
	}
	public void setList(List<JiFenLog> list) {
		List = list;
	}
	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}

}
