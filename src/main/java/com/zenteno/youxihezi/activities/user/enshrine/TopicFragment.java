/*
 * Shows the topic favourites as a paged list, the same way the article tab does. onDataLoaded
 * appends each page and marks the list finished when the count reaches the server total. When
 * nothing is loaded, it adds a hidden empty-data label next to the list. Here the list and adapter
 * are made in onAttach, so removeTopic and clearTopics work once the fragment is attached.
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
import com.zenteno.youxihezi.model.json.Enshrine;
import com.zenteno.youxihezi.model.json.EnshrineList;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏--话题fragment
 */
public class TopicFragment extends EnshrineFragment {
    EnshrineActivity activity;
    LinearLayout container;
    /**
     * True after the first page arrives, whether or not more pages remain.
     */
    private boolean loaded = false;
    private PullAndLoadListView listView;
    int page = 1;
    private TopicAdapter adapter;
    String type;
    List<Enshrine> topics;

    /**
     * 组织所有的话题id，返回逗号分隔的字符串
     */
    public final String getIdsString() {
        String ids = "";
        for (int i = 0; i < topics.size(); i++) {
            ids = ids + topics.get(i).getID() + ",";
        }
        return ids;
    }

    public final void removeTopic(int topicId) {
        int count = topics.size();
        for (int i = 0; i < count; i++) {
            // Matching is on getToID rather than the favourite id in getIdsString; break ends the
            // loop before the shrunken list is indexed past its end.
            if (topics.get(i).getToID() == topicId) {
                topics.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onDataLoaded(Object data) {
        loaded = true;
        EnshrineList topicList = (EnshrineList) data;
        List<Enshrine> _topics = topicList.getList();
        topics.addAll(_topics);
        adapter.notifyDataSetChanged();
        // Example: a total of 12 at 10 per page finishes after the second page, at 12 topics.
        boolean noMore = topics.size() == topicList.getTotalCount();
        listView.setLoadFinished(noMore);
        if (topics.isEmpty()) {
            TextView emptyView = new TextView(this.activity);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            emptyView.setText("暂无数据！");
            emptyView.setPadding(0, 20, 0, 0);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            // 8 is View.GONE; the list shows this label itself while its adapter is empty.
            emptyView.setVisibility(8);
            ((ViewGroup) listView.getParent()).addView(emptyView);
            listView.setEmptyView(emptyView);
            activity.goneView(container);
        } else {
            activity.showView(container);
        }
    }

    public final void clearTopics() {
        topics.clear();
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (EnshrineActivity) activity;
        topics = new ArrayList<Enshrine>();
        // param_type here is "2", set by EnshrineActivity before attaching.
        type = getArguments().getString("param_type");
        adapter = new TopicAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, null);
        this.container = (LinearLayout) v.findViewById(R.id.topic_ll);
        listView = (PullAndLoadListView) v.findViewById(R.id.fragment_list);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new TopicLoadMoreListener(this));
        v.findViewById(R.id.cancel_all).setOnClickListener(new TopicClearClickListener(this));
        return v;
    }
}
