/*
 * Lays games out in rows of two item views and redraws a single game's download button when asked
 * by game ID.
 */
package com.zenteno.youxihezi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTuijianView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	private List<Game> games;


	public MyTuijianView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		this.inflater = LayoutInflater.from(context);
		games = new ArrayList<Game>();
	}

	/**
	 * i walks rows, j the two slots in each row and k the games in order; with games A, B, C and C
	 * matching, k reaches 2 at row 1, slot 0, and that button is refreshed before returning. With
	 * no match or no stored games nothing changes.
	 */
	public final void refreshButton(int gameID, DownloadInfoDao dao) {
		int size = games.size();
		int k = 0;
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < 2; j++) {
				if (k < size) {
					Game game = games.get(k);
					if (game.getID() == gameID) {
						LinearLayout layout = (LinearLayout) getChildAt(i);
						View viewT = layout.getChildAt(j);
						Button downloadButton = (Button) viewT.findViewById(R.id.iv_tuijian_download);
						CommonUtils.updateDownloadButton(game.getGameStatus(), dao, game.getProductID(), 
								game.getSourceDownLoadUrl(), downloadButton);
						return;
					} else {
						k++;
					}
				}
			}
		}
	}



}
