/*
 * Shows the article favourites as a paged list. EnshrineActivity.loadData fetches a page, and
 * onDataLoaded receives the parsed EnshrineArticleList. It appends the page, tells the list
 * whether more pages remain and shows or hides the content container. ArticleLoadMoreListener
 * raises page before each further request. The cancel-all button starts the confirm, request and
 * clear chain through the CancelAll listeners. The list and adapter are made in onCreate, before
 * onCreateView binds them to the view.
 */
package com.zenteno.youxihezi.activities.user.enshrine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.EnshrineArticle;
import com.zenteno.youxihezi.model.json.EnshrineArticleList;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏--资讯fragment
 */
public class ArticleFragment extends EnshrineFragment {
    EnshrineActivity activity;
    List<EnshrineArticle> articles;
    private ArticleAdapter adapter;
    LinearLayout container;
    /**
     * True once any page has arrived, not only once all pages are in.
     */
    private boolean loaded = false;
    private PullAndLoadListView listView;
    /**
     * Last page requested, counted from 1; ArticleLoadMoreListener raises it before each further
     * request.
     */
    int page = 1;
    String type;

    /**
     * 为listView添加空数据文字提示，直接放在父容器中，默认是隐藏的
     */
    private void addEmptyView() {
        TextView emptyView = new TextView(activity);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        emptyView.setText("暂无数据！");
        emptyView.setPadding(0, 20, 0, 0);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // The label goes into the list's parent so it can take the list's place; it starts hidden,
        // and the list shows it while its adapter is empty. listView must exist, so this works
        // only after onCreateView.
        listView.setEmptyView(emptyView);
    }

    /**
     * 组织所有的资讯id，返回逗号分隔的字符串
     */
    public final String getIdsString() {
        // Every id is followed by a comma, including the last: ids 5 and 9 give "5,9,", and an
        // empty list gives an empty string.
        String ids = "";
        for (int i = 0; i < articles.size(); i++) {
            ids = ids + articles.get(i).getID() + ",";
        }
        return ids;
    }

    /**
     * Matching is on the article id, not the favourite id used by getIdsString. Only the first
     * match is removed, and break stops the loop before the shrunken list is indexed past its end.
     */
    public final void removeArticle(int articleId) {
        int count = articles.size();
        for (int i = 0; i < count; i++) {
            if (articles.get(i).getArticleID() == articleId) {
                articles.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onDataLoaded(Object data) {
        loaded = true;
        EnshrineArticleList articleList = (EnshrineArticleList) data;
        List<EnshrineArticle> _articles = articleList.getList();
        articles.addAll(_articles);
        adapter.notifyDataSetChanged();

        // All pages are in when the running count equals the server total; e.g. a total of 25 at
        // 10 per page finishes after the third page.
        boolean noMore = articles.size() == articleList.getTotalCount().intValue();
        listView.setLoadFinished(noMore);
        if (articles.isEmpty()) {
            addEmptyView();
            activity.goneView(container);
        } else {
            activity.showView(container);
        }
    }

    public final void clearArticles() {
        articles.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final boolean isLoaded() {
        return loaded;
    }

    @Override
    public final int getPage() {
        return page;
    }

    /**
     * 资讯为空时添加空数据提示，并标记已全部加载
     */
    public final void refresh() {
        // Before onCreateView has made the list there is nothing to update.
        if (listView != null) {
            if (articles.isEmpty()) {
                addEmptyView();
            }
            listView.setLoadFinished(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (EnshrineActivity) activity;
        // param_type is set by EnshrineActivity before the fragment is attached; for this tab it
        // is "3".
        this.type = getArguments().getString("param_type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articles = new ArrayList<EnshrineArticle>();
        adapter = new ArticleAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, null);
        this.container = (LinearLayout) v.findViewById(R.id.topic_ll);
        listView = (PullAndLoadListView) v.findViewById(R.id.fragment_list);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new ArticleLoadMoreListener(this));
        v.findViewById(R.id.cancel_all).setOnClickListener(new CancelAllClickListener(this));
        return v;
    }
}
