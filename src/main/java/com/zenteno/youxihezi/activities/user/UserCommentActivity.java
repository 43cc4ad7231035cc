/*
 * Lists the topics posted by the user whose id arrives in the "user_id" extra, fifteen per page.
 * onCreate builds a topic adapter over a list this activity owns and attaches load-more and
 * item-click listeners built on the activity. It then requests the first page. Each loadTopics
 * call advances the page counter and gives the reply to a callback holding the activity; the
 * loading and refresh flags are package-visible state for those helpers.
 */
package com.zenteno.youxihezi.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.bbs.TopicListAdapter;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.TopicList;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/***
 * 我的帖子
 */
public class UserCommentActivity extends BaseActivity {
	PullAndLoadListView listView;
	TopicListAdapter topicAdapter;
	private int page = 1;
	List<Topic> topics;
	private String userId;
	private int imageSize;
	boolean loading = false;
	/** 为 true 时下一页结果替换已有列表 */
	boolean refresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_topic);
		userId = getIntent().getStringExtra("user_id");
		topics = new ArrayList<Topic>();
		// The topic image size is 25 dp converted to pixels and passed as both width and height.
		imageSize = AppUtils.dpToPx(context, 25);
		topicAdapter = new TopicListAdapter(context, topics, imageSize,
				imageSize, 3);
		((TextView) findViewById(R.id.common_title)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.common_title)).setText("我的帖子");
		listView = (PullAndLoadListView) findViewById(R.id.user_list);
		listView.setAdapter(topicAdapter);
		listView.setLoadMoreListener(new UserCommentReloadListener(this));
		listView.setOnItemClickListener(new UserCommentItemClickListener(this));
		// 发请求加载帖子
		loadTopics();
	}

	final void loadTopics() {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("action", "gettopicbyuserid"));
		pairs.add(new BasicNameValuePair("UserID", userId));
		// Sends the current page number and moves the counter on, so repeated calls walk pages 1,
		// 2, 3 and so on.
		pairs.add(new BasicNameValuePair("page", (page++) + ""));
		pairs.add(new BasicNameValuePair("size", "15"));
		new ApiRequest("http://data.gamebox.example/YouXi.ashx", pairs,
				TopicList.class, 1, new UserCommentResultCallback(this));
	}
}
