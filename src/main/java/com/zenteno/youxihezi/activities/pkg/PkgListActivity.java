/*
 * Hosts the gift-package list in a ViewPager holding a single PkgFragment of type 0. It also
 * performs the paged request for any fragment. loadPackages sends one request, and
 * PackageListCallback passes the parsed PackageList back to that fragment. The first page is
 * requested only after the pager has laid out the fragment.
 */
package com.zenteno.youxihezi.activities.pkg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.adapter.FragmentViewPagerAdapter;
import com.zenteno.youxihezi.model.json.PackageList;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PkgListActivity extends BaseActivity {

	private ViewPager pager;

	private List<Fragment> fragments;

	private ViewPager.OnPageChangeListener pageChangeListener = new PkgPageChangeListener(this);

	/**
	 * Requests one page of 10 packages of the given type. Every call sends a new request.
	 */
	public final void loadPackages(PkgFragment fragment, int type, int page) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "getlibaobytype"));
		params.add(new BasicNameValuePair("page", page + ""));
		params.add(new BasicNameValuePair("size", "10"));
		params.add(new BasicNameValuePair("type", type +""));
		// The fragment is handed to the callback so the response reaches the fragment that asked
		// for it.
		new ApiRequest("http://data.gamebox.example/YouXi.ashx", params, PackageList.class, 0, new PackageListCallback(this, fragment));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_list);
		
		TextView titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText("礼包区");
		pager = (ViewPager) findViewById(R.id.pkg_pager);
		
		pager.setOnPageChangeListener(pageChangeListener);

		pager = (ViewPager) findViewById(R.id.pkg_pager);
		fragments = new ArrayList<Fragment>();
		// Type 0 is used both in the fragment's arguments and in the first request.
		final PkgFragment listFragment = new PkgFragment(); 
		Bundle bundle = new Bundle();
	    bundle.putInt("TYPE", 0);
	    listFragment.setArguments(bundle);
		fragments.add(listFragment);
		pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
		// Sent once the pager is attached: its first layout adds the list, so the answer finds it.
		pager.post(new Runnable() {
			@Override
			public void run() {
				// getPage returns the fragment's current page, which is 1 before any load.
				loadPackages(listFragment, 0, listFragment.getPage());
			}
		});
	}
}
