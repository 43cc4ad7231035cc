/*
 * Gives Gson the full generic type List<Wenzhang> through a TypeToken subclass, so search results
 * can be parsed into a typed article list.
 */
package com.zenteno.youxihezi.activities.news;

import com.google.gson.reflect.TypeToken;
import com.zenteno.youxihezi.model.Wenzhang;

import java.util.List;

final class SearchArticleListType extends TypeToken<List<Wenzhang>> {
   final SearchActicleActivity activity;
   SearchArticleListType(SearchActicleActivity activity){
	this.activity = activity;
   } 
}
