/*
 * Shows the signed-in user's points balance and a paged list of point log entries. onCreate reads
 * the stored login info and shows the balance with the part after the full-width colon in red. It
 * then binds the activity's own list to the adapter, attaches a load-more listener built on this
 * activity and requests the first page. Each loadRecords call sends the next page number and hands
 * the reply to a callback that also holds the activity.
 */
package com.zenteno.youxihezi.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.JiFenLog;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.JiFenLogList;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * 积分记录
 */
public class IntegralRecordActivity extends BaseActivity {
	PullAndLoadListView listView;
	JiFenLogAdapter adapter;
	/**
	 * Next page to request. It starts at 1 and is post-incremented in loadRecords, so the first
	 * request sends page 1 and the field then holds 2.
	 */
	private int page = 1;
	/**
	 * The same list instance is passed to the adapter in onCreate, so filling this list changes
	 * the data the adapter holds.
	 */
	List<JiFenLog> logs = new ArrayList<JiFenLog>();
	private TextView rankingMyText;
	private LoginInfo loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_record);
		loginInfo = LoginStore.getLoginInfo(context);
		((TextView) findViewById(R.id.common_title)).setText("积分记录");
		rankingMyText = (TextView) findViewById(R.id.ranking_my);
		rankingMyText.setVisibility(View.VISIBLE);
		listView = (PullAndLoadListView) findViewById(R.id.common_list);
		listView.setLoadMoreListener(new IntegralRecordReloadListener(this));
		String jifen = getString(R.string.integral_my, loginInfo.getJiFen()
				+ "");
		// Only the text after the full-width colon is colored. If the colon were absent, indexOf
		// would give -1 and the span would start at 0, coloring the whole string.
		int startIndex = jifen.indexOf("：") + 1;
		int endIndex = jifen.length();
		int textColor = getResources().getColor(R.color.red);
		rankingMyText.setText(CommonUtils.createColoredSpan(jifen, startIndex,
				endIndex, textColor));
		adapter = new JiFenLogAdapter(this, logs);
		listView.setAdapter(adapter);
		// 获取积分log
		loadRecords();
	}

	final void loadRecords() {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("action", "getjifenlogs"));
		pairs.add(new BasicNameValuePair("userid", loginInfo.getUserid()));
		pairs.add(new BasicNameValuePair("page", (page++) + ""));
		// The page size is fixed at 15 entries per request.
		pairs.add(new BasicNameValuePair("size", "15"));
		new ApiRequest("http://data.gamebox.example/YouXi.ashx", pairs,
				JiFenLogList.class, 1, new IntegralRecordResultCallback(this));
	}
}
