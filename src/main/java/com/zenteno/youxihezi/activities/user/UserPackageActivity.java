/*
 * Lists gift packages claimed by the user named in the "user_id" extra, fifteen per page. The list
 * is owned here and bound to the adapter, and a load-more listener built on this activity is
 * attached. Each loadPackages call advances the page counter and routes the reply to a callback
 * holding the activity. resetLoading is the static hook that clears the loading flag.
 */
package com.zenteno.youxihezi.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.json.UserPackage;
import com.zenteno.youxihezi.model.json.UserUsePackageList;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * 领取的礼包
 */
public class UserPackageActivity extends BaseActivity {
	PullAndLoadListView listView;
	UserPackageAdapter adapter;
	List<UserPackage> packages;
	private int page = 1;
	private String userId;
	boolean loading = false;
	boolean refresh;

	/**
	 * Static and package-visible so that helpers holding the activity can clear the flag; it only
	 * ever sets it to false.
	 */
	static void resetLoading(UserPackageActivity activity) {
		activity.loading = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_common_listview);
		userId = getIntent().getStringExtra("user_id");
		((TextView) findViewById(R.id.common_title)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.common_title)).setText("我的礼包");
		listView = (PullAndLoadListView) findViewById(R.id.user_list);
		listView.setLoadMoreListener(new UserPackageReloadListener(this));
		// The list is created before the adapter so the adapter is built over this same instance.
		packages = new ArrayList<UserPackage>();
		adapter = new UserPackageAdapter(context, packages);
		listView.setAdapter(adapter);
		// 发请求加载礼包数据
		loadPackages();
	}

	final void loadPackages() {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("action", "getuserlibaos"));
		pairs.add(new BasicNameValuePair("UserID", userId));
		// Sends the current page and then advances the counter, so the next load asks for the
		// following page.
		pairs.add(new BasicNameValuePair("page", (page++) + ""));
		pairs.add(new BasicNameValuePair("size", "15"));
		new ApiRequest("http://data.gamebox.example/YouXi.ashx", pairs,
				UserUsePackageList.class, 1, new UserPackageResultCallback(this));
	}
}
