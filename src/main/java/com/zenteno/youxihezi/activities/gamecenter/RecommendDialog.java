/*
 * Dialog that suggests games six to a page, each with a pre-checked box. The constructor starts a
 * RequestThread with what 132; RecommendHandler then fills allGames, puts the first page into
 * shownGames and only then shows the dialog. Next flips pages, skip sets a flag in AppPrefs and
 * closes, and download hands each checked game on the current page to DownloadHelper.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.DownloadHelper;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public final class RecommendDialog extends Dialog implements View.OnClickListener {
	private GridView gridView;
	GamecenterActivity activity;
	private AppPrefs tracker;
	RecommendGridAdapter adapter;
	List<Game> allGames;
	List<Game> shownGames;
	// 已翻页的页码
	int pageIndex = 0;
	/**
	 * Number of full six-game pages (allGames size divided by 6, rounded down), set by
	 * RecommendHandler.
	 */
	int pageCount;
	/**
	 * Built with the dialog on the constructor's thread, so result messages are handled on that
	 * thread's looper.
	 */
	private Handler handler = new RecommendHandler(this);

	public RecommendDialog(GamecenterActivity activity, AppPrefs tracker) {
		super(activity, R.style.mydialog);
		this.activity = activity;
		this.tracker = tracker;
		setContentView(R.layout.dialog_recommend_layout);

		findViewById(R.id.recommend_next).setOnClickListener(this);
		findViewById(R.id.recommend_skip).setOnClickListener(this);
		findViewById(R.id.recommend_download).setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.grid_game);
		gridView.setOnItemClickListener(new RecommendItemClickListener(this));

		shownGames = new ArrayList<Game>();
		allGames = new ArrayList<Game>();
		adapter = new RecommendGridAdapter(this, shownGames);
		gridView.setAdapter(adapter);

		RequestThread recommendThread = new RequestThread(activity, 132,
				"http://data.gamebox.example/YouXi.ashx?action=getapphubbytype&typestr=fristcommendgame",
				handler);
		recommendThread.start();
	}

	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.recommend_next:
			// With 12 games pageCount is 2. The first page, 0 to 6, leaves pageIndex at 1; Next
			// shows 6 to 12 and makes it 2; the next press takes the else branch and starts over
			// at 0 to 6.
			if (pageIndex < pageCount) {
				shownGames.clear();
				shownGames.addAll(allGames.subList(pageIndex * 6,
						++pageIndex * 6));
				// Games are re-checked on every page turn, so boxes cleared earlier come back
				// checked.
				for (int i = 0; i < shownGames.size(); i++) {
					shownGames.get(i).setChecked(true);
				}
				adapter.notifyDataSetChanged();
			} else {
				pageIndex = 0;
				shownGames.clear();
				shownGames.addAll(allGames.subList(pageIndex * 6,
						Math.min(++pageIndex * 6, allGames.size())));
				for (int i = 0; i < shownGames.size(); i++) {
					shownGames.get(i).setChecked(true);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.recommend_skip:
			tracker.setFlag("dialog_show");
			dismiss();
			break;
		case R.id.recommend_download:
			// Only the page now shown is searched for checked games. With none checked, the dialog
			// stays open and a toast is shown.
			if (!adapter.getCheckedGames().isEmpty()) {
				for (int i = 0, size = adapter.getCheckedGames().size(); i < size; i++) {
                    Game game = adapter.getCheckedGames().get(i);
                    DownloadHelper.getInstance(activity).downloadGame(game);
                }
				dismiss();
			} else {
				activity.showToast("还没选中游戏呐？");
			}
			break;
		}
	}
}
