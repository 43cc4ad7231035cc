/*
 * Shows the user's games as list rows with name, icon, version, optional update details and a bar
 * of action buttons. getView builds or reuses a row whose views are cached in a MygameItemHolder
 * tag, fills them from the Game, and attaches fresh GameActionListeners to the five buttons. Those
 * listeners use the package-visible activity and downloadDao fields, and the uninstall one sets
 * selectedGame, which removeSelected later takes out of the list before refreshing it.
 */
package com.zenteno.youxihezi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.MygameActivity;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.model.Game;

import java.util.List;

public final class MygameAdapter extends BaseAdapter {

	private List<Game> games;
	/**
	 * Set by the uninstall button's listener; it stays null until an uninstall is started and is
	 * not cleared by removeSelected.
	 */
	Game selectedGame;

	private LayoutInflater inflater;

	MygameActivity activity;
	DownloadInfoDao downloadDao;

	public MygameAdapter(List<Game> games, DownloadInfoDao downloadDao, MygameActivity activity) {
		super();
		this.games = games;

		this.activity = activity;
		this.downloadDao = downloadDao;
		this.inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * 
	 * remove for uninstall game
	 */
	public final void removeSelected() {
		// Without a prior uninstall tap there is nothing to remove. A repeat call finds the game
		// already gone, leaves the list unchanged, yet still notifies.
		if (selectedGame != null) {
			this.games.remove(selectedGame);
			notifyDataSetChanged();
		}
	}

	public final Game getSelectedGame() {
		return this.selectedGame;
	}

	@Override
	public final int getCount() {
		return games.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.games.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		MygameItemHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = inflater.inflate(R.layout.mygame_item, null);

			holder = new MygameItemHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_appname);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tv_size);
			holder.versionView = (TextView) convertView.findViewById(R.id.tv_version);
			holder.updateView = (TextView) convertView.findViewById(R.id.tv_update);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_app);
			holder.updateLayout = (LinearLayout) convertView.findViewById(R.id.rl_update);
			holder.strategyView = (TextView) convertView.findViewById(R.id.game_strategy);
			holder.pkgView = (TextView) convertView.findViewById(R.id.game_pkg);
			holder.bbsView = (TextView) convertView.findViewById(R.id.game_bbs);
			holder.updateButton = (TextView) convertView.findViewById(R.id.game_update);
			holder.uninstallButton = (TextView) convertView.findViewById(R.id.game_uninstall);

			convertView.setTag(holder);
		} else {
			holder = (MygameItemHolder) convertView.getTag();
		}

		Game game = this.games.get(position);
		holder.iconView.setImageDrawable(game.getIcon());
		String name = game.getName();
		// An empty name falls back to the game's label.
		if ("".equals(name)) {
			holder.nameView.setText(game.getLabel());
		} else {
			holder.nameView.setText(name);
		}
		String versionName = game.getVersion();
		if (versionName != null && !"".equals(versionName)) {
		}

		// The "u" or "o" tag set here is what GameActionListener reads on the update button to
		// choose between updating and opening. Both branches set the tag, text, icon and
		// visibility of every changed view, because a recycled row keeps the previous game's
		// state.
		if (game.isUpdate()) {
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText("大小:" + game.getFileSize());
			holder.updateView.setVisibility(View.VISIBLE);
			holder.updateView.setText("更新: v" + game.getNewVersionName());
			holder.updateButton.setTag("u");
			holder.updateButton.setText("更新");
			holder.updateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_update, 0, 0);
		} else {
			holder.sizeView.setVisibility(View.GONE);
			holder.updateButton.setTag("o");
			holder.updateButton.setText("打开");
			holder.updateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_open, 0, 0);
			holder.updateView.setVisibility(View.GONE);
		}
		holder.versionView.setText("v" + game.getVersion());
		// Both visibility cases are set every time for the same reason: recycled rows keep the
		// last game's setting.
		if (game.isShow()) {
			holder.updateLayout.setVisibility(View.VISIBLE);
		} else {
			holder.updateLayout.setVisibility(View.GONE);
		}

		// New listeners are created on every bind, replacing those left by the row's previous
		// game, so each tap acts on the game now shown. The lookups via convertView reach the same
		// views as the holder's fields.
		convertView.findViewById(R.id.game_strategy).setOnClickListener(new GameActionListener(this, game));
		convertView.findViewById(R.id.game_pkg).setOnClickListener(new GameActionListener(this, game));
		convertView.findViewById(R.id.game_bbs).setOnClickListener(new GameActionListener(this, game));
		convertView.findViewById(R.id.game_update).setOnClickListener(new GameActionListener(this, game));
		convertView.findViewById(R.id.game_uninstall).setOnClickListener(new GameActionListener(this, game));

		return convertView;
	}
}
