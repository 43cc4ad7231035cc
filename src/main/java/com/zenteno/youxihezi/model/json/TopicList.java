/*
 * Pairs a list of Topic objects with a TotalCount that nothing here ties to the list's size. The
 * list starts empty and TotalCount starts null.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicList
{
	private List<Topic> List = new ArrayList<Topic>();
	private Integer TotalCount;

	public List<Topic> getList() {
		return List;
	}

	public Integer getTotalCount() {
		return TotalCount;
	}

	public void setList(List<Topic> list) {
		List = list;
	}

	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}
}
