/*
 * Fragment that lists articles for one game and one category, ten per request, inside a
 * LoadMoreView. onAttach reads the arguments, onCreate builds the adapter over the articles list
 * and requests the first page, and onCreateView inflates the view and wires the load-more and item
 * listeners. Each request goes through ApiRequest to ArticleResponseCallback, which appends
 * results, updates hasMore and steps page back on error.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.WenzhangAdapter;
import com.zenteno.youxihezi.activities.fragment.BaseFragment;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.model.json.ArticleList;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MsgFragment extends BaseFragment {
	/**
	 * Cast in onAttach, so the host activity must be a BaseActivity.
	 */
	BaseActivity activity;
	int categoryId;
	private int imageHeight;
	private int imageWidth;
	private int gameId;

	List<Wenzhang> articles;
	WenzhangAdapter adapter;

	/**
	 * Next page number to request; loadArticles sends the current value and then increments it.
	 */
	int page = 1;
	boolean hasMore;

	LoadMoreView loadMoreView;

	final void loadArticles() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "getarticlesforzhanqun"));
		// Post-increment: the first call sends page 1 and leaves page at 2.
		params.add(new BasicNameValuePair("page", page++ + ""));
		params.add(new BasicNameValuePair("size", "10"));
		params.add(new BasicNameValuePair("gameid", gameId+ ""));
		params.add(new BasicNameValuePair("categoryID", categoryId+ ""));

		new ApiRequest("http://data.example/YouXi.ashx", params,
				ArticleList.class, 0, new ArticleResponseCallback(this));
	}

	public final boolean isHasMore() {
		return hasMore;
	}

	/**
	 * Shows the loading footer before requesting, unlike MsgLoadMoreListener, which calls
	 * loadArticles directly.
	 */
	public final void loadMore(){
		loadMoreView.showLoading();
		loadArticles();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseActivity) activity;
		Bundle args = this.getArguments();
		// getArguments must be non-null here; any key that is missing reads as 0.
		gameId = args.getInt("game_id");
		categoryId = args.getInt("category_id");
		imageWidth = args.getInt("px140");
		imageHeight = args.getInt("px60");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		articles = new ArrayList<Wenzhang>();
		// The adapter wraps the same articles list the callback appends to, so
		// notifyDataSetChanged sees the new rows.
		adapter = new WenzhangAdapter(activity, articles,
				LayoutInflater.from(activity), imageWidth, imageHeight);
		loadArticles();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loadMoreView = (LoadMoreView) inflater.inflate(
				R.layout.game_detail_loadmore, null);
		loadMoreView.setOnLoadMoreListener(new MsgLoadMoreListener(this));
		loadMoreView.setItemClickListener(new ArticleClickListener(this));
		
		return loadMoreView;
	}
}
