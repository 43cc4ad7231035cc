/*
 * Shows the game favourites as rows in a MyPaihangView inside a ScrollView, not an adapter list.
 * onDataLoaded appends each page to games and adds rows for that page only. It then shows a
 * loading footer while there are fewer rows than the server total. Row order in the view follows
 * games, which removeGame relies on when it removes by index. The clear button, scroll touches and
 * row clicks go to their own listeners, bound in onCreateView.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.model.json.EnshrineList;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.MyPaihangView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏--游戏fragment
 */
public class GameFragment extends EnshrineFragment {
    EnshrineActivity activity;
    LinearLayout container;
    private List<Enshrine> games;
    /** 标识是否已加载完全部的游戏数据；下一页请求中也为 true */
    boolean loadedFlag = false;
    private int itemHeight;
    private int itemWidth;
    /**
     * True once any page has arrived; loadedFlag instead tracks whether every page has.
     */
    private boolean hasLoaded = false;
    int page = 1;
    MyPaihangView paihangView;
    private ScrollView scrollView;
    String type;

    /**
     * 组织所有的游戏id，返回逗号分隔的字符串
     */
    public final String getIdsString() {
        // Same format as the other tabs: ids 5 and 9 give "5,9,", with the trailing comma.
        String ids = "";
        for (int i = 0; i < games.size(); i++) {
            ids = ids + games.get(i).getID() + ",";
        }
        return ids;
    }

    public final void removeGame(int gameId) {
        int count = games.size();
        for (int i = 0; i < count; i++) {
            // Matching is on getToID, the id a returning screen sends back. The row view at the
            // same index is removed too, and break avoids indexing past the shrunken list.
            if (games.get(i).getToID() == gameId) {
                games.remove(i);
                paihangView.removeViewAt(i);
                break;
            }
        }
    }

    @Override
    public final void onDataLoaded(Object data) {
        hasLoaded = true;
        paihangView.hideLoading();
        EnshrineList enshrineList = (EnshrineList) data;
        // Each page is appended to the game list, and rows are added for the new page only.
        loadedFlag = false;
        List<Enshrine> newGames = enshrineList.getList();
        games.addAll(newGames);
        DownloadInfoDao downDAO = activity.downloadInfoDao;
        paihangView.addEnshrines(activity, newGames, itemWidth, itemHeight);
        // Example: with a total of 25 and 10 per page, the footer shows after 10 and 20 rows, and
        // loadedFlag is set at 25.
        if (paihangView.getChildCount() >= enshrineList.getTotalCount()) {
            paihangView.hideLoading();
            loadedFlag = true;
        } else {
            paihangView.showLoading();
        }
        if (games.isEmpty()) {
            activity.goneView(container);
        } else {
            activity.showView(container);
        }
    }

    /** 已请求下一页：显示加载提示 */
    final void onLoadMore() {
        paihangView.showLoading();
    }

    public final void clearGames() {
        paihangView.removeAllViews();
        games.clear();
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final boolean isLoaded() {
        return hasLoaded;
    }

    @Override
    public final int getPage() {
        return page;
    }

    /**
     * 隐藏加载提示，并重新填充游戏列表
     */
    public final void refresh() {
        if (paihangView != null) {
            paihangView.hideLoading();
            // Every row is rebuilt from games so the view matches the list again; an empty list
            // leaves the current rows in place.
            if (!games.isEmpty()) {
                paihangView.removeAllViews();
                DownloadInfoDao infoDAO = activity.downloadInfoDao;
                paihangView.addEnshrines(activity, games, itemWidth, itemHeight);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (EnshrineActivity) activity;
        // Rows are 50 by 50 dp in pixels. games is created here, before onCreateView or any load
        // can use it.
        itemWidth = AppUtils.dpToPx(this.activity, 50);
        itemHeight = AppUtils.dpToPx(this.activity, 50);
        type = getArguments().getString("param_type");
        games = new ArrayList<Enshrine>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paihang_layout, null);
        paihangView = (MyPaihangView) v.findViewById(R.id.enshrine_game_ph);
        scrollView = (ScrollView) v.findViewById(R.id.scroll_enshrine);
        this.container = (LinearLayout) v.findViewById(R.id.ph_ll);
        v.findViewById(R.id.cancel_all).setOnClickListener(new GameClearClickListener(this));
        scrollView.setOnTouchListener(new GameListScrollListener(this));
        paihangView.setPaihangListener(new GameItemClickListener(this));
        return v;
    }
}
