/*
 * Hosts a four-tab ranking screen. It holds a ViewPager of RankingFragments for ranking types 1 to
 * 4, radio buttons that switch pages, a cursor image that slides under the tabs, and a header line
 * with the user's own rank. onCreate builds the fragments and loads the first tab.
 * RankingPageChangeListener moves the cursor and loads each other tab on its first selection.
 * loadRanking sends the request, and its RankingCallback fills the fragment and stores the user's
 * rank per type in the public rank fields.
 */
package com.zenteno.youxihezi.activities.ranking;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.adapter.FragmentViewPagerAdapter;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.RankingInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.network.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RankingActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	RadioButton topicButton;
	RadioButton replyButton;
	RadioButton integrelButton;
	RadioButton signButton;

	private TextView myRankText;
	/**
	 * Index of the page the cursor last moved to. RankingPageChangeListener uses it as the
	 * animation start, then overwrites it.
	 */
	int currentPage;
	/**
	 * One tab's width in pixels. It sets the cursor width and the step for each cursor
	 * translation.
	 */
	int tabWidth;
	List<Fragment> fragments;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener pageListener = new RankingPageChangeListener(this);
	private int bgSize;
	private int logoSize;
	private String userId;

	/**
	 * Own-rank text for each type, written by RankingCallback and shown again when a tab that
	 * already has data is reselected. It stays null until that type loads, and setMyRankText turns
	 * null into the login prompt.
	 */
	public String topicRank;
	public String replyRank;
	public String integrelRank;
	public String signRank;
	ImageView cursor;

	
	@Override
	public void onClick(final View v) {
		// Page indices must match the order in which onCreate adds fragments: topic 0, reply 1,
		// integrel 2, sign 3.
		switch (v.getId()) {
		case R.id.ranking_topic:
			pager.setCurrentItem(0);
			break;
		case R.id.ranking_reply:
			pager.setCurrentItem(1);
			break;
		case R.id.ranking_integrel:
			pager.setCurrentItem(2);
			break;
		case R.id.ranking_sign:
			pager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	public final int getLogoSize() {
		return logoSize;
	}

	public final void setMyRankText(String rank) {
		// Empty, null or "0" is shown as the login prompt instead of a rank, so a rank of 0 from
		// the server also shows that prompt.
		rank = TextUtils.isEmpty(rank) || "0".equals(rank) ? "请登录" : rank;
		String content = getString(R.string.ranking_my, rank);

		// Colours the text after the full-width colon. If the formatted string has no "：", indexOf
		// gives -1, start becomes 0, and the whole text is coloured.
		int start = content.indexOf("：") + 1;
		int end = content.length();
		int color = getResources().getColor(R.color.red);
		myRankText.setText(CommonUtils.createColoredSpan(content, start, end,
				color));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_layout);
		((TextView) findViewById(R.id.common_title)).setText("排行榜");
		myRankText = (TextView) findViewById(R.id.ranking_my);
		myRankText.setVisibility(View.VISIBLE);
		pager = (ViewPager) findViewById(R.id.ranking_pager);
		pager.setOnPageChangeListener(pageListener);
		topicButton = (RadioButton) findViewById(R.id.ranking_topic);
		topicButton.setOnClickListener(this);
		replyButton = (RadioButton) findViewById(R.id.ranking_reply);
		replyButton.setOnClickListener(this);
		integrelButton = (RadioButton) findViewById(R.id.ranking_integrel);
		integrelButton.setOnClickListener(this);
		signButton = (RadioButton) findViewById(R.id.ranking_sign);
		signButton.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.ranking_pager);
		cursor = (ImageView) findViewById(R.id.ranking_anim_iv);
		// A logged-in user sends their user ID. Otherwise the string "0" is sent, encrypted with
		// the stored RSA public key.
		LoginInfo info = LoginStore.getLoginInfo(context);
		if (info != null) {
			userId = info.getUserid();
		} else {
			userId = CryptoUtils.encrypt("0", new AppPrefs(context).getRsaPublicKey());
		}
		// Each fragment's adapter uses this pixel size as both the width and the height of user
		// avatars.
		logoSize = AppUtils.dpToPx(context, 50.0F);
		bgSize = logoSize;
		// For example, a screenWidth of 1080 gives 270 per tab, and the cursor moves in steps of
		// 270.
		tabWidth = screenWidth / 4;
		Matrix matrix = new Matrix();
		// A zero translation places the cursor under the first tab, matching currentPage's initial
		// 0.
		matrix.postTranslate(0, 0);
		cursor.getLayoutParams().width = tabWidth;
		cursor.setImageMatrix(matrix);
		// Placeholder text shown until the first ranking answer calls setMyRankText with the real
		// rank.
		setMyRankText("加载中");
		fragments = new ArrayList<Fragment>();
		final RankingFragment fragment = new RankingFragment();
		Bundle b = new Bundle();
		// The key must match the one RankingFragment.onAttach reads, including case. The type is
		// the page index plus one.
		b.putInt("RANKing_TYPE", 1);
		fragment.setArguments(b);
		fragments.add(fragment);

		RankingFragment replyFragment = new RankingFragment();
		b = new Bundle();
		b.putInt("RANKing_TYPE", 2);
		replyFragment.setArguments(b);
		fragments.add(replyFragment);

		RankingFragment integrelFragment = new RankingFragment();
		b = new Bundle();
		b.putInt("RANKing_TYPE", 3);
		integrelFragment.setArguments(b);
		fragments.add(integrelFragment);

		RankingFragment signFragment = new RankingFragment();
		b = new Bundle();
		b.putInt("RANKing_TYPE", 4);
		signFragment.setArguments(b);
		fragments.add(signFragment);
		pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
		// Only the first tab is loaded here, and its new fragment has no users yet, so this always
		// loads. Other tabs load when first selected.
		// Sent once the pager is attached: its first layout adds the fragments, so the answer
		// cannot reach the first tab before it exists.
		pager.post(new Runnable() {
			@Override
			public void run() {
				if(fragment.hasNoData()){
					loadRanking(1,fragment);
				}
			}
		});
	}

	/**
	 * Sends one ranking query with the action name, the numeric type and the userId chosen in
	 * onCreate. Nothing further is called on the ApiRequest here, and the answer goes to a
	 * RankingCallback bound to this fragment and type.
	 */
	void loadRanking(int type, final RankingFragment fragment) {
		final List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("action", "getbbsgametop"));
		pairs.add(new BasicNameValuePair("type", type + ""));
		pairs.add(new BasicNameValuePair("userid", userId));
		new ApiRequest("http://data.appserver.example/YouXi.ashx", pairs,
				RankingInfo.class, 1,
				new RankingCallback(this, fragment, type));
	};

}
