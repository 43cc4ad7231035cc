/*
 * Shows a list of games taken from the host GameDetailActivity. onAttach keeps the activity and
 * reads the thumbnail size argument, onCreate copies the activity's games into a private list
 * wrapped by a GameListAdapter, and onCreateView binds that adapter to the list view with a click
 * listener. The steps depend on this order, since each uses what the one before set.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.fragment.BaseFragment;
import com.zenteno.youxihezi.activities.gamecenter.GameListAdapter;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class AboutGameFragment extends BaseFragment {
    GameDetailActivity activity;
    private int thumbSize;
    private List<Game> games;
    GameListAdapter adapter;

    private MyListView listView;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // The cast requires the host to be a GameDetailActivity.
        activity = (GameDetailActivity) act;

        Bundle args = getArguments();
        // Arguments must be set before attach and carry the px60 value.
        thumbSize = args.getInt("px60");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        games = new ArrayList<Game>();
        // Because the games are copied, later changes to the activity's list do not reach this
        // adapter.
        games.addAll(activity.getGames());
        adapter = new GameListAdapter(activity, games);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View contentView = inflater.inflate(R.layout.game_detail_about, null);
        listView = (MyListView) contentView.findViewById(R.id.about_game_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GameItemClickListener(this));

        return contentView;
    }
}
