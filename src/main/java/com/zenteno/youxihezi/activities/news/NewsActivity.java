/*
 * Hosts three article tabs in a ViewPager, kept in step with three radio buttons and a sliding
 * indicator image, and sends every article list request for them. Tapping a radio moves the pager,
 * and each page change, handled in NewsPageChangeListener, moves the indicator, checks the
 * matching radio and loads that tab's first page if it is empty. loadArticles hands the parsed
 * NewsList back to the fragment that asked for it, so replies for different tabs do not mix. The
 * package-visible fields are the state those listener classes read and write.
 */
package com.zenteno.youxihezi.activities.news;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.adapter.FragmentViewPagerAdapter;
import com.zenteno.youxihezi.model.json.NewsList;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.network.api.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 新闻页面
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	RadioButton strategyRadio, newsRadio, evaluationRadio;
	ImageView indicatorImage;
	/**
	 * The pager index the indicator sits on; NewsPageChangeListener reads it as the animation
	 * start and then overwrites it.
	 */
	int currentIndex;
	/**
	 * Thumbnail size in pixels, read by each ArticleFragment when it builds its adapter; onCreate
	 * sets it before any fragment is attached.
	 */
	public int thumbWidth;
	public int thumbHeight;
	int indicatorWidth;
	List<Fragment> fragments;
	/**
	 * Field initializers run at construction, so this and pageChangeListener exist before onCreate
	 * attaches them.
	 */
	private View.OnClickListener searchClickListener = new NewsSearchClickListener(
			this);

	/**
	 * Sends one page request for a category; success goes straight to the given fragment's
	 * onDataLoaded, and an error only shows its text.
	 */
	public final void loadArticles(final ArticleFragment fragment, int categoryId,
			int page) {

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("action", "getarticlesforzhanqun"));

		params.add(new BasicNameValuePair("categoryID", categoryId + ""));
		params.add(new BasicNameValuePair("page", page + ""));
		// Ten rows per page; ArticleFragment decides when to stop by comparing its row count with
		// the server total, not by this size.
		params.add(new BasicNameValuePair("size", "10"));

		new ApiRequest("http://data.portal.example/YouXi.ashx", params, NewsList.class, 0,
				new ResponseCallback() {
					@Override
					public void onSuccess(Object response) {
						fragment.onDataLoaded(response);
					}

					@Override
					public void onError(String error) {
						showMessage(error);
					}
				});
	}

	/**
	 * 初始化视图 Title 搜索图标 滑屏 以及标签切换 标签切换动画
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_news);
		// 初始化列表图片的宽度 高度
		thumbHeight = AppUtils.dpToPx(context, 60.0F);
		thumbWidth = AppUtils.dpToPx(context, 140.0F);
		/* 顶部导航的标题 */
		((TextView) findViewById(R.id.common_title)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.common_title)).setText("游戏攻略");
		findViewById(R.id.bt_search).setVisibility(View.VISIBLE);
		findViewById(R.id.bt_search).setOnClickListener(searchClickListener);

		/**
		 * 初始化单选按钮 为ViewPager添加滑屏监听方法 滑屏时 切换单选按钮的选中状态
		 */
		strategyRadio = (RadioButton) findViewById(R.id.news_strategy);
		newsRadio = (RadioButton) findViewById(R.id.news_);
		evaluationRadio = (RadioButton) findViewById(R.id.news_evluation);
		strategyRadio.setOnClickListener(this);
		newsRadio.setOnClickListener(this);
		evaluationRadio.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.news_pager);
		// 滑动页面的切换监听
		viewPager.setOnPageChangeListener(pageChangeListener);
		// 初始化标签切换动画
		indicatorImage = (ImageView) findViewById(R.id.game_circle_news);
		// One slot per tab; for example, a 1080 px screen gives a 360 px indicator that moves in
		// 360 px steps.
		indicatorWidth = screenWidth / 3;
		/* 改变大小 */
		Matrix matrix = new Matrix();
		// A zero translation, so the indicator starts over the first tab.
		matrix.postTranslate(0, 0);
		indicatorImage.getLayoutParams().width = indicatorWidth;
		indicatorImage.setImageMatrix(matrix);

		// Order matters: indexes 0, 1 and 2 hold categories 3, 2 and 1, matching the strategy,
		// news and evaluation radios in onClick.
		fragments = new ArrayList<Fragment>();
		final ArticleFragment strategyFragment = new ArticleFragment();
		Bundle args = new Bundle();
		args.putInt("category_id", 3);
		strategyFragment.setArguments(args);
		fragments.add(strategyFragment);

		ArticleFragment newsFragment = new ArticleFragment();
		Bundle args2 = new Bundle();
		args2.putInt("category_id", 2);
		newsFragment.setArguments(args2);
		fragments.add(newsFragment);
		ArticleFragment evaluationFragment = new ArticleFragment();
		Bundle args3 = new Bundle();
		args3.putInt("category_id", 1);
		evaluationFragment.setArguments(args3);
		fragments.add(evaluationFragment);
		viewPager.setAdapter(new FragmentViewPagerAdapter(
				getSupportFragmentManager(), fragments));
		// Only the first tab loads here. The other tabs load their first page when first selected
		// in NewsPageChangeListener.
		// Sent once the pager is attached: its first layout adds the fragments, so the answer
		// cannot reach the first tab before it exists.
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				// getPage() is still 1 here, so this fetches the first page of category 3.
				loadArticles(strategyFragment, 3, strategyFragment.getPage());
			}
		});
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new NewsPageChangeListener(
			this);

	@Override
	public void onClick(View v) {
		// Only moves the pager; the indicator, radio state and loading follow from
		// NewsPageChangeListener.onPageSelected.
		switch (v.getId()) {
		case R.id.news_strategy:
			viewPager.setCurrentItem(0);
			break;
		case R.id.news_:
			viewPager.setCurrentItem(1);
			break;
		case R.id.news_evluation:
			viewPager.setCurrentItem(2);
			break;
		}

	}

}
