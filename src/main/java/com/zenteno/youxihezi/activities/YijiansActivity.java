/*
 * Lists the user's feedback entries page by page and adds newly written ones at the top. A
 * RequestThread fetches each page and passes the reply to YijianHandler. LoadMoreScrollListener
 * and the loading flag decide when the next page is asked for. The write button opens
 * FankuiActivity for a result.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.Yijian;
import com.zenteno.youxihezi.network.RequestThread;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈列表：分页加载，滚到最后一行加载下一页；写反馈（FankuiActivity）成功后新的一条排在最前。
 */
public class YijiansActivity extends BaseActivity implements View.OnClickListener {

	List<Yijian> feedbacks = new ArrayList<Yijian>();
	/** 正在加载或已加载完：不再请求下一页 */
	boolean loading;
	YijianAdapter adapter;
	ListView listView;
	View footerView;
	/**
	 * Page number placed in the request URL; the first request in onCreate uses 1.
	 */
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijians);
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.yijian_write).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.yijian_list);
		// The footer is added before setAdapter because older ListView versions accept footers
		// only before an adapter is set.
		footerView = getLayoutInflater().inflate(R.layout.autoload_progress, null);
		listView.addFooterView(footerView);
		adapter = new YijianAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		// Set before the first request so that the first page already counts as in progress.
		loading = true;
		loadFeedbacks();
	}

	void loadFeedbacks() {
		// The request runs on its own thread; its reply goes to a YijianHandler that holds this
		// activity.
		new RequestThread(this, 113, "http://www.gamebox-site.example/api/FeedBackList_GameBox?page=" + pageIndex,
				new YijianHandler(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.yijian_write:
			startActivityForResult(new Intent(this, FankuiActivity.class), 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 and non-null data is taken; a cancelled or empty
		// return leaves the list unchanged.
		if (requestCode == 1 && resultCode == 1 && data != null) {
			feedbacks.add(0, (Yijian) data.getSerializableExtra("yijian"));
			adapter.notifyDataSetChanged();
		}
	}
}
