/*
 * Fragment that pages through the packages for one game, ten per request, shown in a LoadMoreView.
 * onAttach reads the game id, onCreate builds the adapter over the packages list and requests page
 * 1, and onCreateView wires the load-more and item click listeners. Replies go to
 * PackageResponseCallback, which appends results, sets hasMore and steps page back on error.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.fragment.BaseFragment;
import com.zenteno.youxihezi.activities.pkg.PackageListAdapter;
import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.model.json.PackageList;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PackageFragment extends BaseFragment {
	/**
	 * Cast in onAttach, so this fragment can only be hosted by GameDetailActivity.
	 */
	GameDetailActivity activity;
	private int gameId;

	List<PackageInfo> packages;
	PackageListAdapter adapter;

	/**
	 * Next page to request, post-incremented per request: the first call sends 1 and leaves 2.
	 */
	int page = 1;
	boolean hasMore;

	LoadMoreView loadMoreView;

	final void loadPackages() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "getlibaobytype"));
		params.add(new BasicNameValuePair("page", page++ + ""));
		params.add(new BasicNameValuePair("size", "10"));
		params.add(new BasicNameValuePair("gameid", gameId+ ""));

		new ApiRequest("http://data.example/YouXi.ashx", params, PackageList.class,
				0, new PackageResponseCallback(this));
	}

	public final boolean isHasMore() {
		return hasMore;
	}

	/**
	 * Shows the loading footer before requesting, unlike PackageLoadMoreListener, which calls
	 * loadPackages directly.
	 */
	public final void loadMore(){
		loadMoreView.showLoading();
		loadPackages();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (GameDetailActivity) activity;
		Bundle args = this.getArguments();
		gameId = args.getInt("game_id");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packages = new ArrayList<PackageInfo>();
		// The adapter shares the packages list that the callback appends to, so
		// notifyDataSetChanged picks up the new rows.
		adapter = new PackageListAdapter(activity, packages,
				LayoutInflater.from(activity), 0, 0,false);
		loadPackages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loadMoreView = (LoadMoreView) inflater.inflate(
				R.layout.game_detail_loadmore, null);
		loadMoreView.setOnLoadMoreListener(new PackageLoadMoreListener(this));
		loadMoreView.setItemClickListener(new PackageClickListener(this));
		
		return loadMoreView;
	}
}
