/*
 * Wraps one page of saved articles together with the total count reported for all pages.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.EnshrineArticle;

import java.util.ArrayList;
import java.util.List;

public class EnshrineArticleList {
	/**
	 * Boxed Integer, so it is null until set; unboxing it then throws a NullPointerException.
	 */
	private Integer TotalCount;
	/**
	 * Initialised to an empty list, so getList is not null until setList(null) is called.
	 */
	private List<EnshrineArticle> List = new ArrayList<EnshrineArticle>();

	public List<EnshrineArticle> getList() {
		return List;
	}

	public Integer getTotalCount() {
		return TotalCount;
	}

	public void setList(List<EnshrineArticle> list) {
		List = list;
	}

	public void setTotalCount(Integer totalCount) {
		TotalCount = totalCount;
	}
}
