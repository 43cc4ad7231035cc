/*
 * Pairs a list of Zhuanti records with a primitive TotalCount that reads 0 until set and is
 * separate from the list's size. The list starts empty.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Zhuanti;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTiList
{
	private List<Zhuanti> List = new ArrayList<Zhuanti>();
	private int TotalCount;
	
	public List<Zhuanti> getList() {
		return List;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setList(List<Zhuanti> list) {
		List = list;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
}
