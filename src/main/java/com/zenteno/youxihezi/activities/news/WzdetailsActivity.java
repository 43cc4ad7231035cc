/*
 * Shows one article: its header fields, its body in a WebView, related games and a paged comment
 * list, with favorite, comment and share actions. onCreate accepts either a serialized Wenzhang or
 * only an article id, then starts the article detail request and the first comment page. Both
 * replies come back through Handler classes that hold this activity and use its package-visible
 * fields. Article favorites use target type 3 with the logged-in user's ids, and leaving with back
 * reports an article that is not a favorite to the caller with result code 13. The broadcast
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.zenteno.youxihezi.activities.news;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.gamecenter.GameListAdapter;
import com.zenteno.youxihezi.adapter.CommentAdapter;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.model.WenzhangComment;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.views.ArticleCommentDialog;
import com.zenteno.youxihezi.views.BackButton;
import com.zenteno.youxihezi.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章的详细页面 含有webView
 */
public class WzdetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	TextView contentText;
	Button loadMoreButton; // 加载更多按钮
	LinearLayout loadMoreLayout; // 加载更多的布局
	private MyListView relatedGamesList; // 相关游戏的ListView
	private ListView commentsListView; // 评论的ListView
	private ScrollView scrollView; // 滚动页面
	WebView webView; // 文章内容
	LinearLayout commentsLayout; // 评论布局文件
	private TextView dateText; // 文章的创建时间
	private TextView titleText; // 文章的标题
	private TextView sourceText; // 文章的来源
	private BitmapCache loader;
	ImageView shareButton; // 分享 按钮

	List<Game> relatedGames; // 相关游戏
	List<WenzhangComment> comments; // 文章的评论

	CommentAdapter commentAdapter; // 评论的适配器
	GameListAdapter relatedGamesAdapter; // 相关游戏的适配器

	private int avatarSize; // 评论的 标签尺寸
	private int articleId; // 文章的ID
	/**
	 * 1-based; onCreate loads page 1, and each load-more tap increments this before loading.
	 */
	private int commentPage = 1; // 评论的页数

	Wenzhang article; // 文章模型
	/**
	 * True when the activity was started with only "wzid", so article is still null after
	 * onCreate.
	 */
	boolean openedById; // 根据ID获取对象
	private Button enshrineButton; // 收藏的按钮
	/**
	 * A cached favorite state; onClick reads the database again instead of trusting it.
	 */
	private boolean enshrined; // 标记是否收藏

	/**
	 * Requests ten comments for articleId at the current commentPage and routes the reply to
	 * commentHandler, so callers must set commentPage first.
	 */
	private void loadComments() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ArticleID", articleId); // 评论的文章Id
		params.put("page", commentPage); // 评论的页数
		params.put("size", 10); // 获取评论的数量
		String url = buildUrl("http://data.portal.example/youxi.ashx?action=getarticlecomments", params);
		new RequestThread(context, 122, url, commentHandler).start();
	}

	/**
	 * 处理加载到的评论
	 */
	private Handler commentHandler = new WzdetailsCommentHandler(this);

	/**
	 * 显示文章的基本信息
	 */
	final void showArticle() {
		// Does nothing while article is null, which is the case during onCreate when only an id
		// was passed.
		if (article != null) {
			// 文章的创建时间 文章的标题
			dateText.setText(AppUtils.formatMinuteTime(article.getCreateDate()));
			titleText.setText(article.getName());
			int categoryId = article.getCategoryID();
			// Same id-to-label mapping as ArticleAdapter, except that ids outside 1 to 4 leave the
			// label unchanged.
			switch (categoryId) {
			case 1: // 文章的分类ID ： 评测
				sourceText.setText("评测");
				break;
			case 2: // 文章的分类ID ： 新闻
				sourceText.setText("新闻");
				break;
			case 3: // 文章的分类ID ： 攻略
				sourceText.setText("攻略");
				break;
			case 4: // 文章的分类ID ： 活动
				sourceText.setText("活动");
				break;
			default:
				break;
			}
			
			LoginInfo favUser = LoginStore.getLoginInfo(context);
			// With nobody logged in, the favorite button keeps its unselected state.
			if (favUser != null) { // 已登录
				FavoriteDao dao = new FavoriteDao(context);
				
				// 查询该用户是否收藏了该文章
				enshrined = dao.isFavorite(article.getID(), 3, favUser.getId());
				enshrineButton.setSelected(enshrined);
			}
		}
	}

	
	
	/**
	 * 设置  结果  信息   收藏
	 */
	final void setEnshrineResult() {
		// A result is set only when a logged-in user does not have the article as a favorite; if
		// it is still a favorite, or nobody is logged in, the caller gets no result.
		LoginInfo favUser = LoginStore.getLoginInfo(context);
		if (favUser != null) {
			FavoriteDao dao = new FavoriteDao(context);
			boolean isEnshrine = dao.isFavorite(articleId, 3, favUser.getId());
			Intent data = new Intent();
			if (!isEnshrine) {
				data.putExtra("id", articleId);
				// 返回文章的ID 通知上一页面已取消收藏
				setResult(13, data);
			}
		}
	}
	
	
	
	/**
	 * 返回上一页面
	 * 
	 * 通知上一页面 文章取消收藏的结果
	 */
	@Override
	public void onBackPressed() {
		// Must run before super.onBackPressed finishes the activity, so the result is in place
		// when the caller resumes.
		setEnshrineResult();
		super.onBackPressed();
	}

	/**
	 * 设置点击事件对应的处理 1 评论 2 收藏 3 分享按钮 4 加载更多
	 */
	@Override
	public void onClick(View v) {
		// Read once per click; the comment and favorite branches fall back to promptLogin when it
		// is null.
		LoginInfo favUser = LoginStore.getLoginInfo(context);
		switch (v.getId()) {
		//评论
		case R.id.send_reply:
			if (favUser != null) {
				// The dialog receives the same list and adapter that the comment ListView shows.
				new ArticleCommentDialog(context, favUser.getUserName(), articleId,
						commentAdapter, comments);
			} else {
				promptLogin(0);
			}
			break;
		//收藏按钮
		case R.id.btn_enshrine:
			if (favUser != null) {
			
				FavoriteDao favDao = new FavoriteDao(context);
				//查询  文章 是否已收藏
				enshrined = favDao.isFavorite(articleId, 3, favUser.getId());
				// The button shows the new state at once, before the request finishes, and both
				// callbacks receive this view.
				v.setSelected(!enshrined);
				// 已收藏则取消收藏 否则添加收藏
				if (enshrined) {
					FavoriteHelper.removeFavoriteByTarget(context, articleId, 3, favUser.getId(), favUser
							.getUserid(), new WzdetailsResetCallback(this, v));
				} else {
					FavoriteHelper.addFavorite(context, articleId, 3, favUser.getId(), favUser
							.getUserid(), new WzdetailsSelectCallback(this, v));
				}
			} else {
				promptLogin(1);
			}
			break;
			
		//分享按钮	
		case R.id.bt_share:
			String url = "http://www.portal.example/";
			int categoryId = article.getCategoryID();
			// Only categories 1 and 3 have their own sections, and every other category, 2 and 4
			// included, is shared under xinwen; for example, category 3 with id 42 gives the base
			// followed by gonglve/42.html, a form isWzUrl accepts.
			url += categoryId == 1 ? "pingce" : categoryId == 3 ? "gonglve"
					: "xinwen";
			url += "/" + article.getID() + ".html";
			share(url,
					article.getName());
			break;
			
		case R.id.common_load_btn:								//加载更多按钮 
			// The button is swapped for the loading layout while the next page is fetched.
			goneView(loadMoreButton);
			showView(loadMoreLayout);					//加载更多的布局
			commentPage++;
			loadComments(); // 加载评论的信息
			break;
			
		default:  											
			break;
		}
	}

	/**
	 * 基本服务设置初始化的操作  信息:    包含分享  收藏  评论的操作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenzhangdetails);
		loader = new BitmapCache();

		// 注册 文章的  广播消息
		registerReceiver(refreshReceiver, new IntentFilter(
				"com.zenteno.youxihezi.showwenzhangpinlun"));
		//初始化数据的信息
		showProgress(""); // 显示 progress

		relatedGames = new ArrayList<Game>();
		relatedGamesAdapter = new GameListAdapter(context, relatedGames);
		// 获取传入的文章或文章的ID
		Intent intent = getIntent();
		// ArticleAdapter and SearchActicleActivity both pass "wenzhang"; when it is absent, the id
		// comes from "wzid" and defaults to 0.
		article = (Wenzhang) intent.getSerializableExtra("wenzhang");
		if (article == null) {
			articleId = intent.getIntExtra("wzid", 0); // 文章的ID
			openedById = true;
		} else {
			articleId = article.getID();
		}
		
		
		// 文章的评论
		avatarSize = AppUtils.dpToPx(context, 50.0F);
		// This list is shared with commentAdapter and later with the comment dialog.
		comments = new ArrayList<WenzhangComment>();
		commentAdapter = new CommentAdapter(context, comments);

		// 返回按钮的处理
		((BackButton) findViewById(R.id.bt_back))
				.setOnBackListener(new WzdetailsBackListener(this));

		enshrineButton = (Button) findViewById(R.id.btn_enshrine);
		enshrineButton.setVisibility(View.VISIBLE);
		enshrineButton.setOnClickListener(this);

		// 标题 ：文章详情
		((TextView) findViewById(R.id.common_title)).setText("文章详情");

		// send a comment 点击评论按钮 评论的按钮显示
		findViewById(R.id.send_reply).setOnClickListener(this);
		findViewById(R.id.send_reply).setVisibility(View.VISIBLE);
		contentText = (TextView) findViewById(R.id.tv_wzcontent); // 文章的内容
		titleText = (TextView) findViewById(R.id.tv_wzname); // 文章的标题
		dateText = (TextView) findViewById(R.id.tv_time); // 文章的创建时间
		sourceText = (TextView) findViewById(R.id.tvfrom); // 文章的来源

		// 相关游戏的Wenzhangdetails页面的ListView
		relatedGamesList = (MyListView) findViewById(R.id.about_game_list);
		relatedGamesList.setAdapter(relatedGamesAdapter); // 相关游戏的适配器
		relatedGamesList.setOnItemClickListener(new WzdetailsItemClickListener(this));
		commentsLayout = (LinearLayout) findViewById(R.id.ll_wzpinglun); // 文章的评论
		loadMoreLayout = (LinearLayout) findViewById(R.id.common_load_more); // 加载更多的布局
		scrollView = (ScrollView) findViewById(R.id.sv_wz); // 页面滚动
		
		shareButton = (ImageView) findViewById(R.id.bt_share); // 分享按钮
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(this);
		commentsListView = (ListView) findViewById(R.id.lv_comments); // 评论的ListView
		loadMoreButton = (Button) findViewById(R.id.common_load_btn); // 加载更多的按钮
		
		// 文章内容的webView
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); // 启用js
		settings.setPluginState(WebSettings.PluginState.ON); // 对flash的支持 在网页中播放视频的方法
		
		settings.setDefaultTextEncodingName("utf-8"); // 设置页面的字符集是UTF-8
		/*
		 * 设置布局排序的算法   解决pc页面的样式混乱不好看的问题 使用SINGLE_COLUMN关系 使得页面  处于手机自适应的环境
		 * SINGLE_COLUMN："Always one column"
		 */
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true); // 支持缩放
		webView.setOnTouchListener(new WzdetailsTouchListener(this));
		webView.setWebViewClient(new WzdetailsWebViewClient(this));
		commentsListView.setCacheColorHint(0); // 去掉滚动时的背景色
		commentsListView.setAdapter(commentAdapter); // 设置评论的适配器
		// 初始化时 加载更多的按钮不可见
		goneView(loadMoreButton);
		titleText.setFocusable(true); // 让标题获取焦点
		titleText.setFocusableInTouchMode(true);
		// Giving the title focus keeps a focusable view further down from being scrolled into view
		// when the page opens.
		titleText.requestFocus();

		shareButton.setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		enableView(shareButton);

		scrollView.setOnTouchListener(new WzdetailsSwipeTouchListener(this));
		// Fills the header at once when a Wenzhang was passed; with only an id it returns without
		// change.
		showArticle();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", articleId);
		String urlF = buildUrl("http://data.portal.example/youxi.ashx?action=getarticleformobile", params);
		new RequestThread(context, 120, urlF, detailHandler).start(); // 加载文章的详细信息
		// First comment page, since commentPage is still 1.
		loadComments();
	}

	/**
	 * Field initializers run in the constructor, so both handlers exist before onCreate starts the
	 * requests.
	 */
	private Handler detailHandler = new WzdetailsMessageHandler(this);
	
	
	BroadcastReceiver refreshReceiver = new WzdetailsNetworkReceiver(this);
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Swipe to close: ACTION_DOWN records x, and ACTION_UP finishes when the finger moved
		// right by more than swipeThreshold; for example, down at 100 and up at 400 is a 300 px
		// move. Returning true consumes the event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (event.getX() - touchDownX > swipeThreshold) {
				finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (event.getX() - touchDownX > swipeThreshold) {
				finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		}
		// Uses the same swipe check as onTouchEvent but returns false, so the touched view still
		// receives the event and keeps scrolling or handling taps.
		return false;
	}

	/**
	 * 游戏详情页的链接, 如 http://www.gamebox.example/game/12.html (见游戏详情的分享链接)
	 */
	static boolean isGameUrl(String url) {
		// String.matches requires the whole string to fit: http or https, a host with no slash,
		// then /game/, digits and .html. A query string or trailing slash makes it fail.
		return url.matches("https?://[^/]+/game/\\d+\\.html");
	}

	/**
	 * 文章页的链接, 如 http://www.portal.example/gonglve/42.html (见分享链接)
	 */
	boolean isWzUrl(String url) {
		// Same shape as isGameUrl but for the three article sections used in share links; any
		// other section name fails.
		return url.matches("https?://[^/]+/(pingce|gonglve|xinwen)/\\d+\\.html");
	}

}
