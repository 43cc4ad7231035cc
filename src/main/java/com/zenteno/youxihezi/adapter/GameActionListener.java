/*
 * Handles taps on the action buttons of one game row in the my-games list, choosing by the tapped
 * view's id. Strategy and package open GameDetailActivity at a section, the forum button opens
 * TopicListActivity, update either restarts a download, reports one in progress or launches the
 * installed app, and uninstall asks the system to remove the package. It works through the owning
 * MygameAdapter's activity and download DAO, and stores the game being uninstalled on the adapter
 * so removeSelected can drop it.
 */
package com.zenteno.youxihezi.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.bbs.TopicListActivity;
import com.zenteno.youxihezi.activities.download.DownloadTask;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.application.CrashApplication;
import com.zenteno.youxihezi.model.Game;

/**
 * 使用事件监听代替Button的点击响应
 * 
 */
final class GameActionListener implements View.OnClickListener {

	private Game game;

	final MygameAdapter adapter;

	public GameActionListener(MygameAdapter adapter, Game game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(View v) {

		Intent intent;

		switch (v.getId()) {
		case R.id.game_strategy:
			intent = new Intent(this.adapter.activity, GameDetailActivity.class);
			// ACTION_GAME tells GameDetailActivity which section to show, here the strategy one.
			intent.putExtra("ACTION_GAME", R.id.game_detail_strategy);
			intent.putExtra("game_id", this.game.getID());
			this.adapter.activity.startActivity(intent);
			break;
		case R.id.game_pkg:
			intent = new Intent(this.adapter.activity, GameDetailActivity.class);
			intent.putExtra("ACTION_GAME", R.id.game_detail_package);
			intent.putExtra("game_id", this.game.getID());
			this.adapter.activity.startActivity(intent);
			break;
		case R.id.game_bbs:
			intent = new Intent(this.adapter.activity, TopicListActivity.class);
			intent.putExtra("game", this.game.getName());
			// The forum screen receives the id as a string, while the detail screen receives the
			// raw value.
			intent.putExtra("game_id", this.game.getID() + "");
			this.adapter.activity.startActivity(intent);
			break;
		case R.id.game_update:
			// The tag set in MygameAdapter.getView picks the mode: "u" for a game with an update,
			// "o" to open it, and any other tag does nothing.
			String updateTag = v.getTag().toString();
			if ("u".equals(updateTag)) {
				// A stored type-1 download for this package is either finished, so its record is
				// dropped before downloading again, or still running, so only a message is shown.
				if (this.adapter.downloadDao.existsByPkgNameAndType(this.game.getProductID(), 1)) {
					DownloadTask downloadInfo = this.adapter.downloadDao.queryByPkgName(this.game.getProductID());
					if (downloadInfo != null) {
						// 已下载完成 开始更新
						if (this.adapter.downloadDao.hasCompletedGame(this.game.getID())) {
							// Only when a record was actually deleted are the app-wide download
							// name and map entries for its id cleared and the new download
							// started; otherwise the tap does nothing.
							int count = this.adapter.downloadDao.deleteById(downloadInfo.getId());
							if (count > 0) {
								CrashApplication.getDownloadNames().remove(Integer.valueOf(downloadInfo.getId()));
								CrashApplication.getDownloadMap().remove(Integer.valueOf(downloadInfo.getId()));
								adapter.activity.downloadGame(this.game);
							}
						} else {
							// 正在下载提示
							this.adapter.activity.showMessage(this.game.getName() + " 正在下载中...");
						}
					}
				} else {
					this.adapter.activity.downloadGame(this.game);
				}
			} else if ("o".equals(updateTag)) {
				// This is null when the package has no launchable activity, and the tap is then
				// ignored.
				Intent appIntent = this.adapter.activity.getPackageManager().getLaunchIntentForPackage(
						this.game.getProductID());
				if (appIntent != null)
					this.adapter.activity.startActivity(appIntent);
			}
			break;
		case R.id.game_uninstall:
			Uri packageURI = Uri.parse("package:" + this.game.getProductID());
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			// Request code 3 lets the activity match the uninstall result, and selectedGame lets
			// removeSelected drop this game from the list afterwards.
			this.adapter.activity.startActivityForResult(uninstallIntent, 3);
			this.adapter.selectedGame = game;
			break;
		}

	}

}
