/*
 * Shows one ranking type's list. Its type comes from the "RANKing_TYPE" argument set by
 * RankingActivity. The fragment owns the user list and shares it with its RankingAdapter.
 * RankingCallback appends to it through addRankingData, and hasNoData tells the activity and pager
 * listener whether to load.
 */
package com.zenteno.youxihezi.activities.ranking;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.json.RankingInfo;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.views.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends Fragment {

	private RankingActivity activity;

	private List<UserInfo> users = new ArrayList<UserInfo>();
	private RankingAdapter adapter;
	private int rankingType;
	private LoadListView listView;

	/**
	 * Requires onAttach to have built the adapter and onCreateView to have found the list.
	 * Removing the footer marks loading as finished.
	 */
	public final void addRankingData(final RankingInfo data) {
		users.addAll(data.getUsers());
		adapter.notifyDataSetChanged();
		listView.removeFooter();
	}

	public final boolean hasNoData(){
		return users.isEmpty();
	}
	
	@Override
	public void onAttach(final Activity act) {
		super.onAttach(act);
		// The adapter is built here because it needs the host activity's logo size, which is
		// available once the fragment is attached.
		activity = (RankingActivity) act;
		Bundle b = getArguments();
		rankingType = b.getInt("RANKing_TYPE");
		adapter = new RankingAdapter(activity, users, rankingType,
				activity.getLogoSize(), activity.getLogoSize());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, container, false);
		listView = (LoadListView) view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onStart() {
		// When the view is rebuilt for a list that already has data, the footer is removed again,
		// since no new load will arrive to remove it.
		if (adapter != null && !adapter.isEmpty()) {
			listView.removeFooter();
		}
		super.onStart();
	}

}
