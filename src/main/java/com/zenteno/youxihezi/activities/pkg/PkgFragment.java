/*
 * Holds one tab of gift packages, pages through them and appends each page to a shared list behind
 * a PackageListAdapter. Loading is driven by PkgListActivity and LoadMoreListener, using the page
 * number kept here. appendPackages receives each response and tells the list view whether
 * everything has been loaded.
 */
package com.zenteno.youxihezi.activities.pkg;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.PackageInfo;
import com.zenteno.youxihezi.model.json.PackageList;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

public class PkgFragment extends Fragment {
	
	private List<PackageInfo> packages;
	private PackageListAdapter adapter;
	/**
	 * Pages start at 1, the value the first request reads through getPage.
	 */
	int page = 1;
	/**
	 * The package category, read from the "TYPE" argument in onAttach.
	 */
	int type;
	
	PkgListActivity listActivity;

	private PullAndLoadListView listView;
	
	private int avatarSize;
	
	public final int getPage() {
		return page;
	}
	
	public final void appendPackages(PackageList packageList) {
		// On an empty page, a hidden "no data" view is created once and added beside the list.
		// AdapterView then shows it only while the adapter is empty.
		if ((packageList.getList() == null) || (packageList.getList().isEmpty())) {
			if (listView.getEmptyView() == null) {
				TextView textView = new TextView(listActivity);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setText("暂无礼包数据！");
				textView.setVisibility(View.GONE);
				((ViewGroup) listView.getParent()).addView(textView);
				listView.setEmptyView(textView);
			}
		} else{
			packages.addAll(packageList.getList());
			adapter.notifyDataSetChanged();
		}
		// Loading is finished when the local count equals the server total. For example, 10 of 25
		// keeps loading, and 0 of 0 stops.
		listView.setLoadFinished(packages.size() == packageList.getTotalCount().intValue());
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The "TYPE" argument must be set before the fragment is attached.
		type = getArguments().getInt("TYPE");
		listActivity = (PkgListActivity) getActivity();
		// avatarSize is computed here because onCreate, which runs after onAttach, passes it to
		// the adapter.
		avatarSize = AppUtils.dpToPx(listActivity, 60.0F);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is created once and shared with the adapter, so appendPackages only needs to
		// notify the adapter.
		packages = new ArrayList<PackageInfo>();
		adapter = new PackageListAdapter(listActivity, packages, listActivity.getLayoutInflater(), avatarSize, avatarSize, true);
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, null);
		listView = (PullAndLoadListView) rootView.findViewById(R.id.fragment_list);
		listView.setAdapter(this.adapter);
		listView.setLoadMoreListener(new LoadMoreListener(this, this));
		return rootView;
	}
}
