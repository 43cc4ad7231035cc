/*
 * Shows one category's article list inside NewsActivity's pager and pages through it. NewsActivity
 * or its page listener requests page 1, and the load-more listener advances page and asks for the
 * next one. Each reply comes back through onDataLoaded, which appends to the list shared with the
 * adapter. The fragment must be given a "category_id" argument and must be attached to a
 * NewsActivity.
 */
package com.zenteno.youxihezi.activities.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.model.json.NewsList;
import com.zenteno.youxihezi.views.PullAndLoadListView;
import com.zenteno.youxihezi.views.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻页面的Fragment
 */
public class ArticleFragment extends Fragment {
	private List<Wenzhang> articles;
	private ArticleAdapter adapter;
	int categoryId;
	/**
	 * Pages are 1-based, and this holds the last page requested, not the last one received.
	 */
	int page = 1;
	private PullAndLoadListView listView;
	NewsActivity activity;

	public final void onDataLoaded(Object data) {
		NewsList list = (NewsList) data;
		articles.addAll(list.getList());
		adapter.notifyDataSetChanged();
		// Load-more stops once the shown count reaches the server's total; for example, a total of
		// 25 with pages of 10 finishes after the third reply (10, 20, 25).
		listView.setLoadFinished(articles.size() >= list.getTotalCount());
	}

	public final boolean hasArticles() {
		// NewsPageChangeListener uses this to send the first request only while the tab is still
		// empty.
		return !articles.isEmpty();
	}

	public final int getCategoryId() {
		return categoryId;
	}

	public final int getPage() {
		return page;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (NewsActivity) activity;
		categoryId = getArguments().getInt("category_id");
		articles = new ArrayList<Wenzhang>();
		// Built in onAttach so it exists before onCreateView binds it; NewsActivity.onCreate has
		// already set the thumbnail sizes by then.
		adapter = new ArticleAdapter(this.activity, articles,
				this.activity.thumbWidth, this.activity.thumbHeight);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, null);
		listView = (PullAndLoadListView) v.findViewById(R.id.fragment_list);
		listView.setAdapter(adapter);
		listView.setLoadMoreListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				// Incremented before the request, so the first load-more asks for page 2.
				page++;
				activity.loadArticles(ArticleFragment.this, categoryId, page);
			}
		});
		return v;
	}
}
