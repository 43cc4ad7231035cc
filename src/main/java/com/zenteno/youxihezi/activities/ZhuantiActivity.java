/*
 * Shows one topic (Zhuanti) passed in the "zhuanti" extra: its name, its description and a list of
 * its games. onCreate wires the list to an empty games list and requests the topic's GameList as
 * JSON with a GameListCallback. The title-bar button queues downloads of all listed games. A right
 * swipe or the back button closes the screen.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.activities.gamecenter.GameListAdapter;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.Zhuanti;
import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuantiActivity extends BaseActivity implements View.OnClickListener{
	
	private Zhuanti zhuanti;
	private int zhuantiId;
	private ListView listView;
	private Button backButton;
	private Button downloadAllButton;
	private TextView descriptionView;
	GameListAdapter adapter;
	List<Game> games;
	/**
	 * Guards the download-all button; once a tap sets it, later taps only show the "joining
	 * download queue" toast.
	 */
	private boolean downloadQueued = false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 returning result code 5 refreshes the list.
		if (resultCode == 5 && requestCode == 5)
			adapter.notifyDataSetChanged();
	}
	
	

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.tv_nametop:{
			// Without a network, the tap shows a toast and leaves downloadQueued unset, so it can
			// be retried.
			if (!AppUtils.isNetworkConnected(mActivity)) {
				showToastById(R.string.notnet);
				break;
			}
			if (downloadQueued){
				// 排除重复下载请求
				showToast("正在加入下载队列");
				return;
			}
			downloadQueued = true;
			for (Game game : games) {
				// Games that already have a type-1 download record are skipped. The rest go to
				// DownloadHelper, after its instance is fetched with this activity.
				if (!downloadManager.existsByPkgNameAndType(game.getProductID(), 1)) {
					DownloadHelper.getInstance(mActivity);
					DownloadHelper.downloadGame(game);
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanti);
		// The extra must be present: the id, name and description are all read straight from it.
		zhuanti = (Zhuanti) getIntent().getSerializableExtra("zhuanti");
		zhuantiId = zhuanti.getID();
		TextView textView = (TextView) findViewById(R.id.common_title);
		textView.setText(zhuanti.getName());
		games = new ArrayList<Game>();
		adapter = new GameListAdapter(mActivity, games);
		backButton = (Button) findViewById(R.id.bt_back);
		downloadAllButton = (Button) findViewById(R.id.tv_nametop);
		descriptionView = (TextView) findViewById(R.id.tv_jianjie);
		backButton.setOnClickListener(this);
		downloadAllButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview_zhuanti);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ZhuantiItemClickListener(this));
		listView.setOnTouchListener(new ZhuantiTouchListener(this));
		descriptionView.setText(zhuanti.getDescription());
		showProgress("正在加载数据...");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("id", zhuantiId);
		String url = buildUrl("http://data.apphost.example/YouXi.ashx?action=getzhuantibyid", paramsMap);
		requestJson(url, GameList.class, new GameListCallback(this));
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX=event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// A release more than swipeDistance to the right of the press closes the screen. For
			// example, down at 100 and up at 400 with a swipeDistance of 200 gives 300, so the
			// activity finishes.
			if((event.getX()-touchDownX) > swipeDistance){
				this.finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		}
		// Every touch event is reported as consumed.
		return true;
	}
}
