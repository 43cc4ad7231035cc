/*
 * Wraps one page of server-opening entries with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.OpenServer;

import java.util.ArrayList;
import java.util.List;

public class OpenServerList {
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int TotalCount;
	/**
	 * Initialised empty, so getList is not null until setList(null) is called.
	 */
	private List<OpenServer> List = new ArrayList<OpenServer>();
	public List<OpenServer> getList() {
		return List;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setList(List<OpenServer> list) {
		List = list;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

}
