/*
 * Feeds a list view with one row per Game from a list shared with the caller, so callers change
 * that list and then notify the adapter. getView inflates game_item_layout only for a new row and
 * caches its views in a GameListItemHolder tag. On every bind it fills in the icon, star, name,
 * gift marker, size and category line, editor text and download button for that row's game. Row
 * and button clicks go to listeners built fresh for that game on every bind.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

public final class GameListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int iconSize;
	BaseActivity activity;
	private List<Game> games;

	public GameListAdapter(BaseActivity activity, List<Game> games) {
		this.activity = activity;
        // Icon edge in pixels, 70dp converted for the screen, used as both width and height when
        // loading icons.
        iconSize = AppUtils.dpToPx(this.activity, 70f);
		inflater = LayoutInflater.from(this.activity);
		this.games = games;
	}

	public Game getGame(int index) {
		return games.get(index);
	}

	public int getCount() {
		return games.size();
	}

	public Object getItem(int position) {
		return getGame(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup viewgroup) {
        GameListItemHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.game_item_layout, null);
            holder = new GameListItemHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.item_game_icon);
            holder.nameView = (TextView) view.findViewById(R.id.item_game_name);
            holder.starView = (ImageView) view.findViewById(R.id.item_game_star);
            holder.infoView = (TextView) view.findViewById(R.id.item_game_info);
            holder.descView = (TextView) view.findViewById(R.id.item_game_desc);
            holder.downloadButton = (Button) view.findViewById(R.id.item_game_download);
            view.setTag(holder);
		} else {
			holder = (GameListItemHolder) view.getTag();
		}

        Game game = games.get(position);
        String url = game.getIconUrl();
        holder.icon.setTag(url);
        activity.loadImage(url, holder.icon, iconSize, iconSize, null);
        int star = game.getStar();
        holder.starView.setImageResource(CommonUtils.getDrawableId(activity, "s" + star));
        holder.nameView.setText(game.getName());
        // Both branches set the compound drawables, because a recycled row may still carry the
        // gift marker from a game bound earlier. The marker shows while the gift date is not
        // before now.
        if (!AppUtils.isBeforeNow(game.getLiBaoDate())) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.game_detail_package_tip, 0);
		} else {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
        String infoStr = game.getFileSize() + "  |  "
                + activity.getCategoryName(game.getCategoryID());
        // The span starts two characters after the last '|'. With "12MB  |  RPG" the bar is at 6,
        // so coloring covers indices 8 to 12: one space and the category name.
        int infoStart = infoStr.lastIndexOf("|") + 2;
        int infoEnd = infoStr.length();
        int infoColor = activity.getResources().getColor(
                R.color.game_center_categroy);
        holder.infoView.setText(CommonUtils.createColoredSpan(infoStr, infoStart, infoEnd, infoColor));
        holder.descView.setText(game.getEditorSay());

        // The source download URL is copied from the download URL first, because
        // updateDownloadButton reads it on the next line.
        game.setSourceDownLoadUrl(game.getDownloadUrl());
        CommonUtils.updateDownloadButton(game.getGameStatus(), activity.downloadDb, game.getProductID(), game.getSourceDownLoadUrl(), holder.downloadButton);
        holder.downloadButton.setOnClickListener(new GameRowDownloadClickListener(this, game));

        // New listeners on each bind keep a recycled row's clicks tied to the game it now shows.
        view.setOnClickListener(new GameRowClickListener(this, game));
		return view;
	}
}
