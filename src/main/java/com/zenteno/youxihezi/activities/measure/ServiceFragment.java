/*
 * One page of the server lists. The action argument picks which servers it shows; onCreate builds
 * the adapter over a list that onServersLoaded later extends, and the pull-and-load view asks for
 * further pages through its listener. onAttach has to run before onCreate, since the adapter takes
 * the activity and action set there.
 */
package com.zenteno.youxihezi.activities.measure;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.OpenServer;
import com.zenteno.youxihezi.model.json.OpenServerList;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends Fragment{
	
	MeasureListActivity activity;
	
	String action;
	private List<OpenServer> servers;
	private OpenServerAdapter adapter;
	private PullAndLoadListView listView;
	/**
	 * Pages count from 1; the load-more listener raises this before each further request.
	 */
	int page = 1;
	
	private boolean loaded = false;
	
	public final void onServersLoaded(OpenServerList servers) {
		List<OpenServer> list = servers.getList();
		if (list != null && !list.isEmpty()) {
			this.servers.addAll(list);
			this.adapter.notifyDataSetChanged();
		}
		// With 15 rows a page and 40 servers in total, loading stays open after 15 and 30 rows and
		// ends at 40.
		this.listView.setLoadFinished(this.servers.size() == servers.getTotalCount());
		loaded = true;
	}
	
	public final boolean isLoaded() {
		return loaded;
	}
	
	public final int getPage() {
		return page;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MeasureListActivity) activity;
		action = getArguments().getString("action");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		servers = new ArrayList<OpenServer>();
		adapter = new OpenServerAdapter(this.activity, servers, action, activity.getLayoutInflater());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, null);
		listView = (PullAndLoadListView) view.findViewById(R.id.fragment_list);
		listView.setAdapter(adapter);
		listView.setLoadMoreListener(new ServiceFragmentLoadMoreListener(this, this));
		return view;
	}
}
