/*
 * Grid adapter over the dialog's shownGames list, which the dialog refills for each page before
 * notifying. Each cell shows an icon, a star image, the name and a size-and-category line with the
 * category colored. Each cell also has a check box that writes straight into the game's checked
 * flag, and getCheckedGames collects the checked games of the current page in list order.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

final class RecommendGridAdapter extends BaseAdapter {
    final RecommendDialog dialog;
    List<Game> games;
    private int iconSize;

    RecommendGridAdapter(RecommendDialog recommenddialog, List<Game> games) {
        dialog = recommenddialog;
        this.games = games;
        // Icon size is 60dp in pixels, read through the dialog's activity, so the dialog must set
        // activity before building this adapter.
        iconSize = AppUtils.dpToPx(dialog.activity, 60f);
    }

    /**
     * Builds a fresh list on each call; an empty grid or no checked games gives an empty list.
     */
    public final List<Game> getCheckedGames() {
        List<Game> game = new ArrayList<Game>();
        int l = games.size();
        for (int i = 0; i < l; i++) {
        	Game g = games.get(i);
            if (g.isChecked()) {
            	game.add(g);
            }
        }
        return game;
    }

    public final int getCount() {
        return games.size();
    }

    public final Object getItem(int position) {
        return games.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        GridItemHolder holder;
        if (view == null) {
            holder = new GridItemHolder(this);
            view = dialog.activity.getLayoutInflater().inflate(R.layout.grid_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.grid_item_icon);
            holder.nameView = (TextView) view.findViewById(R.id.grid_item_name);
            holder.infoView = (TextView) view.findViewById(R.id.grid_item_info);
            holder.starView = (ImageView) view.findViewById(R.id.grid_item_star);
            holder.checkBox = (CheckBox) view.findViewById(R.id.grid_item_select);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }

        Game game = games.get(position);
        String url = game.getIconUrl();
        holder.icon.setTag(url);
        String imageKey = "small_" + game.getID() + "_" + game.getVersion().replaceAll("\\.", "_") + "_"
                + game.getNamePinYin();
        dialog.activity.loadIcon(holder.icon, url, iconSize, iconSize);
        int star = game.getStar();
        // The star count picks a drawable by name, so star 4 asks for "s4".
        holder.starView.setImageResource(CommonUtils.getDrawableId(dialog.activity, "s" + star));
        holder.nameView.setText(game.getName());
        String infoStr = game.getFileSize() + " | " + dialog.activity.getCategoryName(game.getCategoryID());
        // With "12MB | RPG" the bar is at 5, so the colored span runs from 7 to 10 and covers just
        // "RPG".
        int infoStart = infoStr.lastIndexOf("|") + 2;
        int infoEnd = infoStr.length();
        int infoColor = dialog.activity.getResources().getColor(
                R.color.game_center_categroy);
        holder.infoView.setText(CommonUtils.createColoredSpan(infoStr, infoStart, infoEnd, infoColor));
        // The box is set from the model and given a listener for this game on every bind, because
        // a recycled cell would otherwise keep another game's state and listener.
        holder.checkBox.setChecked(game.isChecked());
        holder.checkBox.setOnClickListener(new GridCheckListener(this, game));

        return view;
    }
}
