/*
 * Lists installed games from AppUtils.gameList through MygameAdapter, which also gets its own
 * DownloadInfoDao. The header is redrawn by MygameStatusReceiver.onReceive, both on the
 * mygamesadapterchanged broadcast and directly from initMyGames; it shows the update bar, the
 * all-games title or the empty notice. After an uninstall returns with request code 3, a game that
 * is no longer installed leaves the list, and AppUtils.newGameCount drops by one if that game had
 * an update.
 */
package com.zenteno.youxihezi.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.adapter.MygameAdapter;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;

/**
 * 我的游戏：启动时扫描到的已装游戏（AppUtils.gameList），有更新的显示更新数和一键更新；行点开后可看攻略、礼包、论坛，
 * 更新或打开，卸载。返回用户中心时结果为 RESULT_OK。
 */
public class MygameActivity extends BaseActivity {

	MygameAdapter mygameAdapter;
	TextView updateCountText;
	View updateLayout;
	View allGamesText;
	View emptyLayout;
	View oneKeyUpdateButton;
	/** 一键更新已开始：再点只提示 */
	boolean needsRefresh;
	private MygameStatusReceiver statusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygame);
		// The result is set up front, so any way of leaving returns RESULT_OK.
		setResult(RESULT_OK);
		findViewById(R.id.bt_back).setOnClickListener(new MygameCloseListener(this));
		updateCountText = (TextView) findViewById(R.id.mygame_update_count);
		updateLayout = findViewById(R.id.mygame_update_layout);
		allGamesText = findViewById(R.id.mygame_all);
		emptyLayout = findViewById(R.id.mygame_empty);
		oneKeyUpdateButton = findViewById(R.id.mygame_update_all);
		oneKeyUpdateButton.setOnClickListener(new MygameUpdateAllListener(this));
		mygameAdapter = new MygameAdapter(AppUtils.gameList, new DownloadInfoDao(getContentResolver()), this);
		ListView listView = (ListView) findViewById(R.id.mygame_list);
		listView.setAdapter(mygameAdapter);
		listView.setOnItemClickListener(new MygameItemClickListener(this));
		statusReceiver = new MygameStatusReceiver(this);
		registerReceiver(statusReceiver, new IntentFilter("com.zenteno.youxihezi.mygamesadapterchanged"));
		// Runs last because it uses the views and statusReceiver assigned above.
		initMyGames();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(statusReceiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 卸载返回：包已不在时去掉这一行
		if (requestCode == 3 && mygameAdapter.getSelectedGame() != null
				&& !AppUtils.isPackageInstalled(this, mygameAdapter.getSelectedGame().getProductID())) {
			if (mygameAdapter.getSelectedGame().isUpdate()) {
				// Checked and decremented before removeSelected, while the selected game can still
				// be read.
				AppUtils.newGameCount--;
			}
			mygameAdapter.removeSelected();
			initMyGames();
		}
	}

	/** 按已装游戏和可更新数显示更新栏、全部游戏标题或空列表提示，与收到我的游戏广播时相同 */
	void initMyGames() {
		// A null intent is passed, so onReceive must accept null for this direct call.
		statusReceiver.onReceive(this, null);
	}

	/** 一键更新中的一个游戏 */
	void updateGame(Game game) {
		// Set before the download is queued, so a second tap during the update already sees it.
		needsRefresh = true;
		downloadGame(game);
	}
}
