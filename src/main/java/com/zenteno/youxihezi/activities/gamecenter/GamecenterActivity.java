/*
 * The game center's main screen holds five pages in a ViewPager, in the order of the pageViews
 * list: recommend, rank, online games, single-player games and feature. A cursor under the top tab
 * group slides to the selected page. onCreate builds every page, attaches adapters and listeners,
 * and registers four broadcast receivers, which onDestroy unregisters. It then either shows a
 * no-network view or replays the cached recommend data as a "game_cache" broadcast. onPageSelected
 * loads a page's data only when its list is still empty or its load flag is unset, and the answers
 * go to callback objects that receive this activity. The static helpers take the activity as an
 * argument and read or change its package-visible fields, such as the page counters, so those
 * fields are the state that the helpers and callbacks share.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.SearchActivity;
import com.zenteno.youxihezi.activities.cache.CacheReader;
import com.zenteno.youxihezi.adapter.GamecenterPagerAdapter;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.GameCategory;
import com.zenteno.youxihezi.model.Zhuanti;
import com.zenteno.youxihezi.model.json.GameList;
import com.zenteno.youxihezi.model.json.HotspotList;
import com.zenteno.youxihezi.model.json.ZhuanTiList;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.receivers.AppInstallAndUninstallRec;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.network.api.ApiRequest;
import com.zenteno.youxihezi.network.api.ResponseCallback;
import com.zenteno.youxihezi.views.HeaderRefreshView;
import com.zenteno.youxihezi.views.LoadMoreView;
import com.zenteno.youxihezi.views.MyPaihangView;
import com.zenteno.youxihezi.views.MyTuijianView;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 首界面
 */
public class GamecenterActivity extends BaseActivity implements OnPageChangeListener {

	// 头部搜索框
	EditText searchEdit;
	// 中间分类的标签
	private RadioGroup tabGroup;
	/**
	 * Tabs of the single-player page; onCreate marks danjiTab0 selected and stores it in
	 * singleCurrentTab.
	 */
	TextView danjiTab0, danjiTab1, danjiTab2, danjiTab3;
	/**
	 * Tabs of the online-games page; onCreate marks wangyouTab0 selected and stores it in
	 * wangyouCurrentTab.
	 */
	TextView wangyouTab0, wangyouTab1, wangyouTab2, wangyouTab3;
	// 分类的游标
	private ImageView cursorImage;
	/**
	 * Index of the pager page last selected, 0 to 4, matching the order in which pages are added
	 * to pageViews.
	 */
	private int currentPage;
	/**
	 * One fifth of the screen width, one slot per page; on a 1080 px wide screen it is 216, so
	 * moving from page 1 to page 3 slides the cursor from x 216 to x 648.
	 */
	private int cursorWidth;

	private List<View> pageViews;
	private PagerAdapter pagerAdapter;
	ViewPager pager;

	// 页面一：推荐游戏
	private View recommendPage;
	HeaderRefreshView refreshHeader;
	Gallery bannerGallery;
	ImageView bigIcon;
	Game bigIconGame;
	Game promoGame;
	Game featuredGame;
	LoadMoreView recommendList;
	RecommendAdapter recommendAdapter;
	/**
	 * Starts as an empty list in onCreate.
	 */
	List<Game> pendingGames;
	MyTuijianView recommendView;
	/**
	 * rankType and rankOnlinePage are both 1 when the rank page first opens, which yields a
	 * request for page 1, size 10, type 1.
	 */
	int rankType = 1;// 当前type
	int rankOnlinePage = 1;// 当前page
	int rankSinglePage = 1; // 当前介面的頁碼
	int rankTotalPage = 1; // 当前介面的頁碼
	/**
	 * Set before the first rank request is sent, so later visits to the rank page never request it
	 * again, even if that first request failed.
	 */
	private boolean rankLoaded;
	LinearLayout recommendLayout;
	int pageHeight;

	boolean firstLoad = true;
	boolean loading = false;
	/**
	 * Set only through setDataLoaded.
	 */
	boolean dataLoaded;
	/**
	 * Set only through setIconLoaded.
	 */
	boolean iconLoaded;

	private View singlePage, onlinePage, rankPage, featurePage;

	private RadioGroup rankRadioGroup;

	/**
	 * onActivityResult compares its id with the "id" extra that comes back, to decide whether to
	 * reset downloadButton.
	 */
	Game selectedGame;// 选中的游戏

	TextView downloadCount;

	private RadioGroup featureRadioGroup;

	// 页面四：单机游戏
	MyPaihangView singleRankView;
	MyPaihangView singleNewView;
	PullAndLoadListView singleRecList;
	PullAndLoadListView singleNewList;
	PullAndLoadListView singleTopList;
	PullAndLoadListView singleCategoryList;
	List<Game> singleRecGames;
	List<Game> singleNewGames;
	List<Game> singleTopGames;

	GameListAdapter singleRecAdapter;
	// Each list has its own adapter, made on the tab's first visit.
	GameListAdapter singleNewAdapter, singleTopAdapter;
	List<GameCategory> singleCategories;
	GameCategoryAdapter singleCategoryAdapter;
	View singleCurrentTab;
	/**
	 * topPage, categoryPage and zhuantiPage all start at 1 and are read at request time by
	 * loadSingleTopPage, loadOnlineCategoryPage and loadZhuantiPage; those helpers do not change
	 * them.
	 */
	int topPage = 1;
	int categoryPage = 1;
	int zhuantiPage = 1;

	// 页面二：排行
	MyPaihangView rankTotalView;
	PullAndLoadListView rankOnlineList;
	GameListAdapter rankOnlineAdapter;
	List<Game> rankOnlineGames;
	List<Game> rankSingleGames;
	PullAndLoadListView rankSingleList;
	GameListAdapter rankSingleAdapter;
	List<Game> rankTotalGames;
	PullAndLoadListView rankTotalList;
	GameListAdapter rankTotalAdapter;

	PullAndLoadListView featureBibeiList;
	PullAndLoadListView featureJinpingList;
	GameListAdapter featureAdapter;
	GameListAdapter jinpingAdapter;

	PullAndLoadListView zhuantiListView;

	// 页面三：网络游戏
	MyPaihangView onlineRankView;
	MyPaihangView onlineNewView;
	PullAndLoadListView wangyouRecList;
	PullAndLoadListView wangyouNewList;
	PullAndLoadListView wangyouTopList;
	PullAndLoadListView wangyouCategoryList;
	List<Game> wangyouRecGames;
	List<Game> wangyouNewGames;
	List<Game> wangyouTopGames;
	GameListAdapter wangyouRecAdapter;
	GameListAdapter wangyouNewAdapter, wangyouTopAdapter;
	List<GameCategory> wangyouCategories;
	GameCategoryAdapter wangyouCategoryAdapter;
	View wangyouCurrentTab;

	List<Zhuanti> zhuantiList;
	ZhuantiAdapter zhuantiAdapter;

	boolean noNetShown;
	FrameLayout frameLayout;
	View noNetView;
	LinearLayout contentLayout;
	private AppPrefs prefs;
	/**
	 * Each of these four receivers is registered in onCreate and unregistered in onDestroy, so
	 * adding one here means adding it in both places.
	 */
	private AppInstallAndUninstallRec appInstallReceiver = new AppInstallAndUninstallRec();
	private BroadcastReceiver cacheReceiver = new GameCacheReceiver(this);
	BroadcastReceiver downNumReceiver = new BadgeCountReceiver(this);
	BroadcastReceiver adapterReceiver = new ItemStatusReceiver(this);
	/**
	 * parseRecommendJson sends this handler a message with what 100 that carries the three
	 * recommend lists.
	 */
	Handler topHandler = new GameListHandler(this);
	Handler commendHandler = new UpdateAndRsaHandler(this);
	Handler hotspotHandler = new DefaultMessageHandler(this);
	/**
	 * The feature page loads its hotspot data whenever this list is empty when the page is
	 * selected.
	 */
	List<Game> bibeiGames = new ArrayList<Game>();
	List<Game> jinpingGames = new ArrayList<Game>();
	Button downloadButton;
	/**
	 * 150 dp in pixels, the height used for the big icon and passed to ZhuantiAdapter.
	 */
	int iconSize;
	/**
	 * 50 dp in pixels.
	 */
	private int iconWidth;
	// Set when the server forces the update.
	boolean forceUpdate;
	int pageWidth;

	// 单机游戏与网络游戏的本地分类：服务端分类 ID、名称、图标
	int[] singleCategoryIds = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
	/**
	 * Index i of singleCategoryIds, singleCategoryNames and singleCategoryIcons describes one
	 * category, and initSingleCategories reads indexes 0 to 14, so all three arrays must keep 15
	 * entries in the same order.
	 */
	String[] singleCategoryNames = { "休闲益智", "动作射击", "角色扮演", "策略塔防", "体育竞速", "棋牌桌游",
			"飞行射击", "冒险解谜", "模拟经营", "音乐节奏", "跑酷闯关", "格斗快打", "卡牌养成", "儿童教育", "经典怀旧" };
	int[] singleCategoryIcons = { R.drawable.category_1, R.drawable.category_2, R.drawable.category_3,
			R.drawable.category_4, R.drawable.category_5, R.drawable.category_6, R.drawable.category_7,
			R.drawable.category_8, R.drawable.category_9, R.drawable.category_10, R.drawable.category_11,
			R.drawable.category_12, R.drawable.category_13, R.drawable.category_14, R.drawable.category_15 };
	/**
	 * Same parallel layout for online games: initOnlineCategories reads indexes 0 to 5 of these
	 * three arrays.
	 */
	int[] onlineCategoryIds = { 17, 18, 19, 20, 21, 22 };
	String[] onlineCategoryNames = { "角色扮演", "战争策略", "休闲社区", "卡牌对战", "动作竞技", "棋牌竞技" };
	int[] onlineCategoryIcons = { R.drawable.category_17, R.drawable.category_18, R.drawable.category_19,
			R.drawable.category_20, R.drawable.category_21, R.drawable.category_22 };

	/**
	 * Routes each returning screen by request code: 1 refreshes download state everywhere, 2, 6
	 * and 7 refresh the buttons of one rank view, and 3 clears the search box.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing intent or missing "id" extra gives 0, which matches selectedGame only when its
		// ID is 0.
		int id = data != null && data.hasExtra("id") ? data.getIntExtra("id",
				0) : 0;
		if (requestCode == 1 && resultCode == 1) {
			if (selectedGame != null && id == selectedGame.getID()) {
				// When the product already exists in the download manager with type 1, the button
				// is shown selected and disabled, so it cannot be pressed again.
				boolean flag = downloadManager.existsByPkgNameAndType(selectedGame.getProductID(), 1);
				// 设置按钮状态。
				downloadButton.setSelected(flag);
				downloadButton.setEnabled(!flag);
			}
			// Rows are dropped and rebuilt so the download state of every recommended item is
			// drawn again. The first return attaches the adapter; later ones append the items
			// again. Before the recommend data has arrived there are no rows to rebuild.
			if (recommendAdapter != null) {
				recommendList.removeAllViews();
				recommendAdapter.notifyDataSetChanged();
				if (recommendList.getAdapter() == null) {
					recommendList.setAdapter(recommendAdapter);
				} else {
					recommendList.addNewItems();
				}
				recommendList.setFooterVisible(false);
			}
			// Also redraws the other lists, so that their rows show the new download state too.
			redrawLists();
			// The badge shows the unfinished download count and is hidden at 0; for example, 3
			// gives a visible "3".
			int num = downloadManager.countUnfinished();
			downloadCount.setVisibility(num > 0 ? View.VISIBLE
					: View.INVISIBLE);
			downloadCount.setText(num + "");
		} else if (requestCode == 2 && resultCode == 2) {
			rankTotalView.refreshButtons(downloadManager);
		} else if (requestCode == 3) {
			// Request code 3 comes from openSearch, so coming back from the search screen empties
			// the box.
			searchEdit.setText("");
		} else if (requestCode == 6 && resultCode == 6) {
			onlineRankView.refreshButtons(downloadManager);
			onlineNewView.refreshButtons(downloadManager);
		} else if (requestCode == 7 && resultCode == 7) {
			singleRankView.refreshButtons(downloadManager);
			singleNewView.refreshButtons(downloadManager);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentPage != 5) {
			// 判断是否退出
			exitActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamecenter);
		context = this;
		prefs = new AppPrefs(context);
		// The order in which pages are added to this list below sets their pager positions, and
		// onPageSelected depends on it.
		pageViews = new ArrayList();

		iconWidth = AppUtils.dpToPx(context, 50.0F);
		iconSize = AppUtils.dpToPx(context, 150.0F);
		downloadCount = (TextView) findViewById(R.id.tv_download_num);
		// The badge is set once here and again in onActivityResult after a download returns.
		int num = downloadManager.countUnfinished();
		downloadCount.setVisibility(num > 0 ? View.VISIBLE
				: View.INVISIBLE);
		downloadCount.setText(num + "");
		pendingGames = new ArrayList<Game>();

		// 频道一的信息
		recommendPage = inflateView(R.layout.tuijian_layout);
		refreshHeader = (HeaderRefreshView) recommendPage
				.findViewById(R.id.main_pull_refresh_view);
		refreshHeader.setOnRefreshListener(new PullRefreshListener(this));

		bigIcon = (ImageView) recommendPage
				.findViewById(R.id.tuijian_imageview_one);
		bigIcon.setOnClickListener(new JumpToGameDetailListener(this));
		recommendList = (LoadMoreView) recommendPage
				.findViewById(R.id.tuijian_list);
		recommendList.setItemClickListener(new GameSelectListener(this));

		// 页面三：网络游戏
		wangyouCategories = new ArrayList<GameCategory>();

		onlinePage = inflateView(R.layout.wangyous);
		wangyouRecGames = new ArrayList<Game>();
		// The online recommend list gets its adapter now; the new and top lists are only found
		// here and get no adapter at this point.
		wangyouRecAdapter = new GameListAdapter(this, wangyouRecGames);
		wangyouRecList = (PullAndLoadListView) onlinePage
				.findViewById(R.id.wangyou_tj);
		wangyouRecList.setAdapter(wangyouRecAdapter);
		wangyouNewGames = new ArrayList<Game>();
		wangyouNewList = (PullAndLoadListView) onlinePage
				.findViewById(R.id.wangyou_new);
		// wangyouNewAdapter and wangyouTopAdapter remain null here; redrawLists skips null
		// adapters.
		wangyouNewList.setLoadMoreListener(new LoadNextSecondListener(this));
		wangyouTopGames = new ArrayList<Game>();
		wangyouTopList = (PullAndLoadListView) onlinePage
				.findViewById(R.id.wangyou_top20);
		wangyouCategoryAdapter = new GameCategoryAdapter(this,
				wangyouCategories);
		wangyouCategoryList = (PullAndLoadListView) onlinePage
				.findViewById(R.id.wangyou_category);
		wangyouCategoryList.setAdapter(wangyouCategoryAdapter);
		wangyouCategoryList.setOnItemClickListener(new SecondaryGameCategoryClickListener(this));
		wangyouTab0 = (TextView) onlinePage.findViewById(R.id.radio0);
		wangyouTab1 = (TextView) onlinePage.findViewById(R.id.radio1);
		wangyouTab2 = (TextView) onlinePage.findViewById(R.id.radio2);
		wangyouTab3 = (TextView) onlinePage.findViewById(R.id.radio3);
		// wangyouTab0 is marked selected and remembered as the current tab, so the page opens on
		// its first tab.
		wangyouTab0.setSelected(true);
		wangyouCurrentTab = wangyouTab0;
		wangyouTab0.setOnClickListener(new RadioTabClickListener(this));
		wangyouTab1.setOnClickListener(new RadioTabClickListener(this));
		wangyouTab2.setOnClickListener(new RadioTabClickListener(this));
		wangyouTab3.setOnClickListener(new RadioTabClickListener(this));

		// 页面四：单机游戏
		singlePage = inflateView(R.layout.danjis);
		singleRecGames = new ArrayList<Game>();
		singleRecAdapter = new GameListAdapter(this, singleRecGames);
		singleRecList = (PullAndLoadListView) singlePage
				.findViewById(R.id.danji_tj);
		singleRecList.setAdapter(singleRecAdapter);
		singleNewGames = new ArrayList<Game>();
		// As on the online page, the single-player new and top lists receive no adapter here.
		singleNewList = (PullAndLoadListView) singlePage
				.findViewById(R.id.danji_new);
		singleNewList.setLoadMoreListener(new LoadNextAppsListener(this));
		singleTopGames = new ArrayList<Game>();
		singleTopList = (PullAndLoadListView) singlePage
				.findViewById(R.id.danji_top20);
		singleCategories = new ArrayList<GameCategory>();
		singleCategoryAdapter = new GameCategoryAdapter(this, singleCategories);
		singleCategoryList = (PullAndLoadListView) singlePage
				.findViewById(R.id.danji_category);
		singleCategoryList.setAdapter(singleCategoryAdapter);
		// The category lists use the local categories, which are filled by initSingleCategories
		// and initOnlineCategories rather than by a request made here.
		singleCategoryList
				.setOnItemClickListener(new GameCategoryClickListener(this));
		danjiTab0 = (TextView) singlePage.findViewById(R.id.dj0);
		danjiTab1 = (TextView) singlePage.findViewById(R.id.dj1);
		danjiTab2 = (TextView) singlePage.findViewById(R.id.dj2);
		danjiTab3 = (TextView) singlePage.findViewById(R.id.dj3);
		singleCurrentTab = danjiTab0;
		singleCurrentTab.setSelected(true);
		danjiTab0.setOnClickListener(new TabClickListener(this));
		danjiTab1.setOnClickListener(new TabClickListener(this));
		danjiTab2.setOnClickListener(new TabClickListener(this));
		danjiTab3.setOnClickListener(new TabClickListener(this));

		// 页面二：排行
		rankOnlineGames = new ArrayList<Game>();
		rankOnlineAdapter = new GameListAdapter(this, rankOnlineGames);
		rankPage = inflateView(R.layout.paihang);
		rankOnlineList = (PullAndLoadListView) rankPage
				.findViewById(R.id.remen_wangyou);
		rankOnlineList.setAdapter(rankOnlineAdapter);

		rankOnlineList.setLoadMoreListener(new RankOnlinePageListener(this));
		rankSingleGames = new ArrayList<Game>();
		rankSingleAdapter = new GameListAdapter(this, rankSingleGames);
		rankSingleList = (PullAndLoadListView) rankPage
				.findViewById(R.id.remen_danji);
		rankSingleList.setAdapter(rankSingleAdapter);
		rankSingleList.setLoadMoreListener(new RankSinglePageListener(this));
		rankTotalGames = new ArrayList<Game>();
		rankTotalAdapter = new GameListAdapter(this, rankTotalGames);
		rankTotalList = (PullAndLoadListView) rankPage
				.findViewById(R.id.remen_total);
		rankTotalList.setAdapter(rankTotalAdapter);
		rankTotalList.setLoadMoreListener(new RankTotalPageListener(this));

		rankRadioGroup = (RadioGroup) rankPage.findViewById(R.id.rg_paihang);
		rankRadioGroup.setOnCheckedChangeListener(new PhRadioCheckListener(
				this));

		// 页面五：特色
		featurePage = inflateView(R.layout.tese);
		featureRadioGroup = (RadioGroup) featurePage.findViewById(R.id.rdrg);
		// The adapter holds the bibeiGames field list itself, so filling that list and notifying
		// the adapter shows the rows.
		featureAdapter = new GameListAdapter(context, bibeiGames);
		featureBibeiList = (PullAndLoadListView) featurePage
				.findViewById(R.id.bibei);
		featureBibeiList.setAdapter(featureAdapter);
		featureBibeiList.setLoadMoreListener(new EmptyPageListener(this));
		// No adapter is attached to the jinping list here, and jinpingAdapter stays null until it
		// is set.
		featureJinpingList = (PullAndLoadListView) featurePage
				.findViewById(R.id.jinping);

		zhuantiList = new ArrayList<Zhuanti>();
		// Item sizes come from the screen width and iconSize, so iconSize has to be computed
		// before this line runs.
		zhuantiAdapter = new ZhuantiAdapter(this, zhuantiList, screenWidth, iconSize);
		zhuantiListView = (PullAndLoadListView) featurePage
				.findViewById(R.id.zhuanti);
		zhuantiListView.setAdapter(zhuantiAdapter);
		
		zhuantiListView.setOnItemClickListener(new ZhuantiClickListener(this));

		zhuantiListView.setLoadMoreListener(new LoadNextThirdListener(this));
		featureRadioGroup.setOnCheckedChangeListener(new TabRadioCheckListener(this));

		searchEdit = (EditText) findViewById(R.id.et_search_center);
		// 搜索查询
		findViewById(R.id.iv_search).setOnClickListener(
				new ActivityClickListener(this));
		findViewById(R.id.gamecenter_download).setOnClickListener(
				new DownloadClickListener(this));
		findViewById(R.id.iv_decode).setOnClickListener(new CaptureClickListener(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		noNetView = inflateView(R.layout.no_net);
		frameLayout = (FrameLayout) findViewById(R.id.frame);
		contentLayout = (LinearLayout) findViewById(R.id.ll_gamecenter);
		cursorImage = (ImageView) findViewById(R.id.iv_cursor);
		tabGroup = (RadioGroup) findViewById(R.id.rg_gamecenter);
		tabGroup.setOnCheckedChangeListener(new TabRadioListener(this));
		pager = (ViewPager) findViewById(R.id.viewpager);
		// The positions fixed here are 0 recommend, 1 rank, 2 online, 3 single and 4 feature.
		pageViews.add(recommendPage);
		pageViews.add(rankPage);
		pageViews.add(onlinePage);
		pageViews.add(singlePage);
		pageViews.add(featurePage);
		pagerAdapter = new GamecenterPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// The cursor image is one fifth of the screen wide and starts at x 0, matching page 0.
		cursorWidth = screenWidth / 5;
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursorImage.getLayoutParams().width = cursorWidth;
		cursorImage.setImageMatrix(matrix);
		// The receivers are registered before the cache replay below, because cacheReceiver has to
		// be listening when that broadcast is sent.
		registerReceiver(adapterReceiver, new IntentFilter(
				"com.zenteno.youxihezi.gamecenteradapters"));
		registerReceiver(downNumReceiver, new IntentFilter(
				"com.zenteno.youxihezi.downnumchanged"));
		registerReceiver(appInstallReceiver, new IntentFilter(
				"android.intent.action.PACKAGE_ADDED"));
		registerReceiver(cacheReceiver, new IntentFilter("game_cache"));

		if (!AppUtils.isNetworkConnected(context)) {
			// noNetShown keeps the no-network view from being added twice; hideNoNetView removes
			// it and clears the flag.
			if (!noNetShown) {
				frameLayout.addView(noNetView);
				noNetShown = true;
				goneView(contentLayout);
				noNetView.findViewById(R.id.bt_fresh).setOnClickListener(new LoadGamesClickListener(this));
			}
		} else {
			// 有缓存时先用缓存的数据显示
			File file = new File(context.getCacheDir(), "youxihezi.sm");
			// Only a non-empty cache file is read, and its JSON is sent through the same
			// "game_cache" broadcast that cacheReceiver handles.
			if (file.exists() && file.length() > 0) {
				String result = CacheReader.readCacheFile(context);
				Intent intent = new Intent("game_cache");
				intent.putExtra("json", result);
				context.sendBroadcast(intent);
			}
		}
		// The recommend dialog is created for as long as the "dialog_show" preference is false.
		if (!prefs.getBooleanDefaultFalse("dialog_show")) {
			new RecommendDialog(this, prefs);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same four receivers that onCreate registered.
		unregisterReceiver(adapterReceiver);
		unregisterReceiver(downNumReceiver);
		unregisterReceiver(appInstallReceiver);
		unregisterReceiver(cacheReceiver);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// The start offset is computed from the old currentPage before that field is updated;
		// updating it first would make the animation start at the target.
		Animation translateAnimation = new TranslateAnimation(cursorWidth
				* currentPage, cursorWidth * position, 0, 0);
		currentPage = position;
		// With fillAfter the cursor stays at the new slot when the 100 ms animation ends.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(100);
		cursorImage.startAnimation(translateAnimation);
		// Positions 0 to 3 each check their matching button in the top tab group; position 4
		// checks none.
		if (position == 0) {
			tabGroup.check(R.id.button0);
		} else if (position == 2) {
			int size = wangyouRecGames.size();
			// The online recommend list is requested only while it is empty, so revisiting the
			// page after data has arrived sends nothing.
			if (size == 0) {
				loadUrl("http://data.gamesite.example/YouXi.ashx?action=getapphubbytype&typestr=shouyoudiyihang",
						new SecondaryGameListCallback(this));
			}
			tabGroup.check(R.id.button1);
		} else if (position == 3) {
			int size = singleRecGames.size();
			// Same rule for the single-player recommend list.
			if (size == 0) {
				loadUrl("http://data.gamesite.example/YouXi.ashx?action=getapphubbytype&typestr=shouyoudierhang",
						new SingleRecommendListCallback(this));
			}
			tabGroup.check(R.id.button2);
		} else if (position == 1) {
			// The rank page relies on the rankLoaded flag instead of a list size.
			if (!rankLoaded) {
				rankLoaded = true;
				loadUrlPage(buildMobileTopUrl(rankType, rankOnlinePage), rankType);
			}
			tabGroup.check(R.id.button3);
		} else if (position == 4 && bibeiGames.isEmpty()) {
			loadHotspot("http://data.gamesite.example/YouXi.ashx?action=getapphubbytype&TypeStr=shouyoubibei",
					R.id.radio1);
		}
	}

	/** Every list draws its rows again, so each row's button reads the download state again. */
	void redrawLists() {
		// The adapters for tabs that have not been visited are still null and are skipped.
		for (GameListAdapter adapter : new GameListAdapter[] { wangyouRecAdapter, wangyouNewAdapter,
				wangyouTopAdapter, singleRecAdapter, singleNewAdapter, singleTopAdapter, featureAdapter,
				jinpingAdapter, rankOnlineAdapter, rankSingleAdapter, rankTotalAdapter }) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final int getBigIconSize() {
		return iconSize;
	}

	public final int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * The page type travels with the callback so that TabDataCallback can tell which list an
	 * answer belongs to.
	 */
	private void loadUrlPage(final String url, final int pageType) {
		loadUrl(url, new TabDataCallback(this, pageType));
	}

	/** GETs url; the answer reaches the callback as a GameList. */
	private void loadUrl(String url, ResponseCallback callback) {
		requestJson(url, GameList.class, callback);
	}

	/** POSTs the parameters to url; the answer reaches the callback as a GameList. */
	static void postRequest(String url, List<BasicNameValuePair> params, ResponseCallback callback) {
		new ApiRequest(url, params, GameList.class, 1, callback);
	}

	/**
	 * The update check's form: XCheck, the device id encrypted with the server's key, and with
	 * withDevice also the device's maker, name and firmware, which the server counts.
	 */
	static List<NameValuePair> buildRsaParams(AppPrefs prefs, boolean withDevice, String serverKey) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The XCheck value is always sent; the device fields are added only when withDevice is
		// true.
		params.add(new BasicNameValuePair("XCheck", CryptoUtils.buildXCheck(prefs.getDeviceUniqueId(), serverKey)));
		if (withDevice) {
			for (String key : new String[] { "DeviceManufacturer", "DeviceName", "DeviceFirmwareVersion" }) {
				params.add(new BasicNameValuePair(key, prefs.getStringOrEmpty(key)));
			}
		}
		return params;
	}

	/**
	 * The answer is parsed as a HotspotList and passed, together with checkedId, to
	 * HotspotListCallback.
	 */
	final void loadHotspot(final String url, final int checkedId) {
		new ApiRequest(url, null, HotspotList.class, 0,
				new HotspotListCallback(this, checkedId));
	}

	/**
	 * Builds the mobile top-list URL from page, a fixed size of 10 and type; for example, type 1
	 * and page 2 give page=2, size=10, type=1.
	 */
	private static String buildMobileTopUrl(int type, int page) {
		Map<String, Object> params = new HashMap();
		params.put("page", Integer.valueOf(page));
		params.put("size", Integer.valueOf(10));
		params.put("type", Integer.valueOf(type));
		return buildUrl("http://data.gamesite.example/YouXi.ashx?action=getmobilegametop", params);
	}

	/**
	 * Posts size 10 and the current topPage; topPage is not advanced here, so the next page is
	 * fetched only after something else has raised the counter.
	 */
	static void loadSingleTopPage(GamecenterActivity activity) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("size", "10"));
		params.add(new BasicNameValuePair("page", activity.topPage + ""));
		postRequest("http://data.gamesite.example/youxi.ashx?action=getgametop&type=7", params,
				new PagedGameListCallback(activity));
	}

	/**
	 * Posts categoryid 0 to the category-top action; the answer is parsed to the type given by
	 * GameTypeToken and handed to GameListRefreshCallback.
	 */
	static void loadSingleCategoryTop(GamecenterActivity activity) {
		com.b.a.a.p params = new com.b.a.a.p();
		params.a("categoryid", Integer.valueOf(0));
		ApiRequest.postTyped("http://data.gamesite.example/YouXi.ashx?action=getgamecategorytop",
				new GameTypeToken(activity).getType(), params,
				new GameListRefreshCallback(activity));
	}

	// 单机游戏的15个本地分类
	static void initSingleCategories(GamecenterActivity activity) {
		for (int i = 0; i < 15; i++) {
			GameCategory category = new GameCategory();
			category.setID(activity.singleCategoryIds[i]);
			category.setName(activity.singleCategoryNames[i]);
			category.setDrawableId(activity.singleCategoryIcons[i]);
			activity.singleCategories.add(category);
		}
		activity.singleCategoryAdapter.notifyDataSetChanged();
		activity.singleCategoryList.setLoadFinished(true);
	}

	/**
	 * Posts size 10, categoryid 16 and the current categoryPage, which is read but not advanced.
	 */
	static void loadOnlineCategoryPage(GamecenterActivity activity) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("size", "10"));
		params.add(new BasicNameValuePair("categoryid", "16"));
		params.add(new BasicNameValuePair("page", activity.categoryPage + ""));
		postRequest("http://data.gamesite.example/YouXi.ashx?action=getgamecategories", params,
				new GameListCallback(activity));
	}

	/**
	 * Like loadSingleCategoryTop, but with categoryid 16, GameListTypeToken and
	 * GameListLoadCallback.
	 */
	static void loadOnlineCategoryTop(GamecenterActivity activity) {
		com.b.a.a.p params = new com.b.a.a.p();
		params.a("categoryid", Integer.valueOf(16));
		ApiRequest.postTyped("http://data.gamesite.example/YouXi.ashx?action=getgamecategorytop",
				new GameListTypeToken(activity).getType(), params,
				new GameListLoadCallback(activity));
	}

	// 网络游戏的6个本地分类
	static void initOnlineCategories(GamecenterActivity activity) {
		for (int i = 0; i < 6; i++) {
			GameCategory category = new GameCategory();
			category.setID(activity.onlineCategoryIds[i]);
			category.setName(activity.onlineCategoryNames[i]);
			category.setDrawableId(activity.onlineCategoryIcons[i]);
			activity.wangyouCategories.add(category);
		}
		activity.wangyouCategoryAdapter.notifyDataSetChanged();
		activity.wangyouCategoryList.setLoadFinished(true);
	}

	static void setDataLoaded(GamecenterActivity activity) {
		activity.dataLoaded = true;
	}

	static String getMobileTopUrl(int type, int page) {
		return buildMobileTopUrl(type, page);
	}

	// 解析推荐页数据（TOP3、Commend、TodayCommend），交给 topHandler 显示
	static void parseRecommendJson(GamecenterActivity activity, String json) {
		try {
			JSONObject object = new JSONObject(json);
			ArrayList result = new ArrayList();
			// A missing "PacketNameVersion" or a missing array below throws, which skips the rest
			// of the parse and sends no message.
			String version = object.getString("PacketNameVersion");
			AppPrefs appPrefs = new AppPrefs(activity.context);
			// A version that differs from the stored "PacketNameVersion" sets "isGetAll", and a
			// matching one clears it. The new version is saved under "newPacketNameVersion", so
			// the stored "PacketNameVersion" is not changed here.
			if (!appPrefs.getStringOrEmpty("PacketNameVersion").equals(version)) {
				appPrefs.setFlag("isGetAll");
			} else {
				appPrefs.clearFlag("isGetAll");
			}
			appPrefs.putString("newPacketNameVersion", version);
			JSONArray topArray = object.getJSONArray("TOP3");
			ArrayList topGames = new ArrayList();
			if (topArray != null) {
				int length = topArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject item = topArray.getJSONObject(i);
					// Null entries are skipped, so a list can be shorter than its JSON array.
					if (item != null) {
						Game game = new Game();
						topGames.add(RequestThread.parseGame(activity.context, item, game));
					}
				}
			}
			JSONArray commendArray = object.getJSONArray("Commend");
			ArrayList commendGames = new ArrayList();
			if (commendArray != null) {
				int length = commendArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject item = commendArray.getJSONObject(i);
					if (item != null) {
						Game game = new Game();
						commendGames.add(RequestThread.parseGame(activity.context, item, game));
					}
				}
			}
			JSONArray todayArray = object.getJSONArray("TodayCommend");
			ArrayList todayGames = new ArrayList();
			if (todayArray != null) {
				int length = todayArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject item = todayArray.getJSONObject(i);
					if (item != null) {
						Game game = new Game();
						todayGames.add(RequestThread.parseGame(activity.context, item, game));
					}
				}
			}
			// Indexes 0, 1 and 2 hold TOP3, Commend and TodayCommend, and whatever reads message
			// 100 has to use this order.
			result.add(topGames);
			result.add(commendGames);
			result.add(todayGames);
			Message message = new Message();
			message.what = 100;
			message.obj = result;
			// Sending through the handler moves the display work onto the looper of the thread
			// that created topHandler, whichever thread runs this parse.
			activity.topHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void loadTabPage(GamecenterActivity activity, String url, int pageType) {
		activity.loadUrlPage(url, pageType);
	}

	/**
	 * Starts the search screen with request code 3, which onActivityResult uses to clear the box
	 * when the user comes back.
	 */
	static void openSearch(GamecenterActivity activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		intent.putExtra("search_key_words", activity.searchEdit.getEditableText().toString());
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * When the no-network view is not shown, this call only shows the content layout.
	 */
	static void hideNoNetView(GamecenterActivity activity) {
		if (activity.noNetShown) {
			activity.frameLayout.removeView(activity.noNetView);
			activity.noNetShown = false;
		}
		activity.showView(activity.contentLayout);
	}

	/**
	 * Requests page zhuantiPage with size 10 and parses the answer as a ZhuanTiList for
	 * ZhuantiCallback.
	 */
	static void loadZhuantiPage(GamecenterActivity activity) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", activity.zhuantiPage);
		params.put("size", 10);
		requestJson(buildUrl("http://data.gamesite.example/YouXi.ashx?action=getzhuantis", params),
				ZhuanTiList.class, new ZhuantiCallback(activity));
	}

	/**
	 * bigIconGame must already be set; the image is loaded at the screen width by iconSize.
	 */
	static void loadBigIcon(GamecenterActivity activity) {
		activity.loadImage(activity.bigIconGame.getBigIconUrl(), activity.bigIcon,
				activity.screenWidth, activity.iconSize, null);
	}

	static void setIconLoaded(GamecenterActivity activity) {
		activity.iconLoaded = true;
	}
}
