/*
 * Shows a user's profile page: a header with avatar, level, name, medals and counts, plus three
 * paged lists for topics, the integral log and check-ins. onCreate only binds views and requests
 * the user info. UserInfoCallback then fills the header, builds the three lists and loads the
 * first topic page. After that, TabClickListener switches tabs and LoadMoreListener asks for
 * further pages; both call loadData, whose UserProfileCallback appends results to the list of the
 * tab type it was created with. Most fields are package-private because those helper classes read
 * and write them directly.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.user.JiFenLogAdapter;
import com.zenteno.youxihezi.model.JiFenLog;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.MyCheckIn;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.model.json.UserProfile;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.views.LoadMoreView;
import com.zenteno.youxihezi.views.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserDetailActivity extends BaseActivity {

	/**
	 * Taken from the "user_id" extra, or 0 when the extra is absent, and sent in both kinds of
	 * request.
	 */
	private int userId;

	UserInfo userInfo;
	/**
	 * These lists and adapters, and the LoadMoreViews below, stay null until UserInfoCallback
	 * runs; TabClickListener checks signs for null so it ignores clicks before then.
	 */
	List<Topic> topics;
	UserTopicAdapter topicAdapter;
	List<JiFenLog> integralLogs;
	JiFenLogAdapter integralAdapter;
	List<MyCheckIn> signs;
	SignAdapter signAdapter;

	/**
	 * Values in use are 1 for topics, 3 for the integral log and 4 for check-ins; loadData sends
	 * the same number to the server as "type".
	 */
	int tabType = 1; // 选项卡类型
	int selectedTabId; // 当前选中的选项卡的id
	/**
	 * True from loadData until the response callback runs; LoadMoreListener requests nothing while
	 * it is set.
	 */
	boolean loading = false;
	/**
	 * Page counters start at 1. LoadMoreListener increments a counter before loading, and
	 * UserProfileCallback's onError steps a later page back.
	 */
	int topicPage = 1;
	int integralPage = 1;
	int signPage = 1;

	ImageView avatarView;
	int avatarSize;
	ImageView levelView;
	TextView nameView;
	LoadMoreView topicList;
	LoadMoreView integralList;
	LoadMoreView signList;
	LinearLayout medalLayout;
	private LinearLayout medalManagerView;
	TextView topicCountView;
	TextView integralCountView;
	TextView signCountView;
	int medalSize;

	private LinearLayout loadingView;
	private MyScrollView scrollView;

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_detail);

		userId = getIntent().getIntExtra("user_id", 0);

		((TextView) findViewById(R.id.common_title)).setText("用户资料页");

		avatarView = (ImageView) findViewById(R.id.user_detail_pic);
		levelView = (ImageView) findViewById(R.id.user_detail_level);
		nameView = (TextView) findViewById(R.id.user_detail_name);
		loadingView = (LinearLayout) findViewById(R.id.loading_more);
		medalManagerView = (LinearLayout) findViewById(R.id.user_medal_manager);
		medalLayout = (LinearLayout) findViewById(R.id.user_medal);
		findViewById(R.id.user_topic).setOnClickListener(tabClickListener);
		topicCountView = (TextView) findViewById(R.id.user_topic_count);
		findViewById(R.id.user_integral).setOnClickListener(tabClickListener);
		integralCountView = (TextView) findViewById(R.id.user_integral_count);
		findViewById(R.id.user_sign).setOnClickListener(tabClickListener);
		signCountView = (TextView) findViewById(R.id.user_sign_count);

		scrollView = (MyScrollView) findViewById(R.id.user_detail_scroll);
		scrollView.setScrollListener(new LoadMoreListener(this));

		// Pixel sizes are computed once: avatarSize for the avatar image, and medalSize for both
		// the medal icons and the topic adapter.
		avatarSize = AppUtils.dpToPx(context, 100.0F);
		medalSize = AppUtils.dpToPx(context, 30.0F);

		// The dialog stays up until UserInfoCallback's onSuccess or onError dismisses it.
		showProgressDialog("");

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "getuser"));
		params.add(new BasicNameValuePair("UserID", userId + ""));
		Class<UserInfo> responseClass = UserInfo.class;
		ResponseCallback callback = new UserInfoCallback(this);
		new ApiRequest("http://data.vendor.example/YouXi.ashx", params, responseClass, 0, callback);
	}

	/**
	 * 获取该用户的帖子数
	 */
	public final int getTopicCount() {
		// Throws a NullPointerException if called before userInfo has arrived; UserProfileCallback
		// only calls it afterwards, because all page loads start from UserInfoCallback or later.
		return userInfo.getBBSTopicNums();
	}

	/**
	 * One shared loading view serves every tab's page load; UserProfileCallback hides it on both
	 * success and error.
	 */
	public final void showLoading() {
		showView(loadingView);
	}

	public final void hideLoading() {
		goneView(loadingView);
	}

	/** 大勋章图标，宽高为 medalSize */
	ImageView createMedalView(String medalId) {
		ImageView medalView = new ImageView(context);
		medalView.setLayoutParams(new LinearLayout.LayoutParams(medalSize, medalSize));
		loadImage(medalView, AppUtils.getMedalBigUrl(medalId), medalSize, medalSize);
		return medalView;
	}

	/**
	 * Sets loading and requests one page for the given tab. Unlike the plain id sent by onCreate,
	 * the user id here is encrypted with the stored RSA public key.
	 */
	void loadData(int tabType, int page) {
		loading = true;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "getuserprofilebyuserid"));
		AppPrefs settings = new AppPrefs(context);
		params.add(new BasicNameValuePair("userid", 
				CryptoUtils.encrypt(""+userId, settings.getRsaPublicKey())));
		// A page size of 10 pairs with UserProfileCallback's check that a full page of 10 means
		// more pages may follow.
		params.add(new BasicNameValuePair("size", "10"));
		params.add(new BasicNameValuePair("page", page+""));
		params.add(new BasicNameValuePair("type", tabType+""));
		Class<UserProfile> responseClass = UserProfile.class;
		ResponseCallback callback = new UserProfileCallback(this, tabType);
		new ApiRequest("http://data.vendor.example/YouXi.ashx", params, responseClass, 1, callback);
	}

}
