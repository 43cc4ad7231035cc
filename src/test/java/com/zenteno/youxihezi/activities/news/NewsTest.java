/*
 * Exercises the news screens through Robolectric. It covers the news tabs and their paging,
 * article search, the article detail with its web page, links, related games, comments, favourite
 * and share, and the article rows on a game's detail. StubServer is started once for the class and
 * answers every list, search and detail request. Screens are reached by clicking the app's own
 * buttons and then building whatever activity the click started, so extras pass along exactly as
 * the app sets them. Asynchronous loads are waited on with BbsTests.await, checking fields or
 * views that the screens fill in.
 */
package com.zenteno.youxihezi.activities.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.activities.circle.GameCircleActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Wenzhang;
import com.zenteno.youxihezi.views.ArticleCommentDialog;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The news screens as the game circle and the game detail open them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Started once for the class rather than before each test.
	 */
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** Builds the activity that the last action of from started. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		// Takes and removes the latest start, then builds the activity named by its component
		// through reflection. Because the cast is unchecked, the caller's target type has to match
		// that class, or a ClassCastException follows at the assignment.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	static WzdetailsActivity detail(int id) throws Exception {
		WzdetailsActivity a = Robolectric.buildActivity(WzdetailsActivity.class,
				new Intent().putExtra("wzid", id)).setup().get();
		// Waiting on the share button as well as the article ensures the loaded article has
		// reached the views.
		BbsTests.await(() -> a.article != null && a.shareButton.isEnabled());
		return a;
	}

	static PullAndLoadListView list(ArticleFragment tab) {
		return (PullAndLoadListView) tab.getView().findViewById(R.id.fragment_list);
	}

	static int rows(PullAndLoadListView list) {
		// PullAndLoadListView wraps its adapter in a HeaderViewListAdapter, so counting the
		// wrapped one leaves out the header and the load-more footer.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void tabsLoadOnFirstShowLoadMoreStopsAtTheEndAndARowOpensTheArticle() throws Exception {
		GameCircleActivity circle = Robolectric.buildActivity(GameCircleActivity.class).setup().get();
		circle.findViewById(R.id.game_circle_news).performClick();
		NewsActivity news = next(circle);
		// Fragment 0 loads when the screen opens; fragment 1 stays empty until its tab is shown.
		ArticleFragment strategy = (ArticleFragment) news.fragments.get(0), latest = (ArticleFragment) news.fragments.get(1);
		BbsTests.await(() -> strategy.hasArticles());
		assertEquals(3, rows(list(strategy)));
		assertFalse(latest.hasArticles());

		news.newsRadio.performClick();
		BbsTests.await(() -> latest.hasArticles() && latest.getView() != null);
		PullAndLoadListView list = list(latest);
		assertEquals(10, rows(list));
		// Reports 11 visible rows out of 11, which puts the last row on screen; the idle scroll
		// state that follows triggers the next page.
		list.onScroll(list, 0, 11, 11);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Page 2 adds the last two articles, giving 12 in all.
		BbsTests.await(() -> rows(list) == 12);
		// With no further pages, the load-more footer is removed and the page counter stays at 2.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(2, latest.getPage());

		list.getAdapter().getView(0, null, list).performClick();
		Intent open = shadowOf(news).getNextStartedActivity();
		// The row passes the whole Wenzhang object as a Serializable extra, not just its ID.
		assertEquals("赛事快讯 第2期", ((Wenzhang) open.getSerializableExtra("wenzhang")).getName());
	}

	@Test
	public void searchSkipsAnEmptyKeywordFindsAllWordsShowsOnlyTheLastResultAndSaysWhenNothingIsFound() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		news.findViewById(R.id.bt_search).performClick();
		SearchActicleActivity search = next(news);
		// Searching with an empty box does nothing, so no loading dialog has been shown at all.
		search.findViewById(R.id.iv_search).performClick();
		assertEquals(null, ShadowDialog.getLatestDialog());

		EditText input = (EditText) search.findViewById(R.id.et_search);
		input.setText("星辰传说 攻略");
		// Enter's key-up searches the same way the button does. Both words have to match, so one
		// article comes back.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		BbsTests.await(() -> search.resultList.getChildCount() == 1);
		assertEquals("星辰传说新手攻略", ((TextView) search.resultList.findViewById(R.id.tv_wzname)).getText().toString());
		// a second search shows its own rows only
		input.setText("副本");
		search.findViewById(R.id.iv_search).performClick();
		BbsTests.await(() -> "星辰传说副本打法".equals(((TextView) search.resultList.findViewById(R.id.tv_wzname)).getText().toString()));
		assertEquals(1, search.resultList.getChildCount());

		input.setText("没有这篇");
		search.findViewById(R.id.iv_search).performClick();
		// A search with no match shows a toast but leaves the previous result rows in place.
		BbsTests.await(() -> "没有找到，再试试看？".equals(ShadowToast.getTextOfLatestToast()));
		search.resultList.getChildAt(0).performClick();
		// The row kept is the previous search's article, with ID 2.
		assertEquals(2, ((Wenzhang) shadowOf(search).getNextStartedActivity().getSerializableExtra("wenzhang")).getID());

		// a search that fails closes its loading
		StandIn.failing("searcharticle", () -> search.findViewById(R.id.iv_search).performClick());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void articleOpenedByIdShowsItsPageGamesAndLinksAndASwipeClosesIt() throws Exception {
		WzdetailsActivity a = detail(5);
		assertEquals("一周新游速递 第1期", ((TextView) a.findViewById(R.id.tv_wzname)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.tv_time)).getText().toString().startsWith("2014-"));
		assertEquals("新闻", ((TextView) a.findViewById(R.id.tvfrom)).getText().toString());
		// The article body is loaded into the WebView as data with a base URL.
		assertTrue(shadowOf(a.webView).getLastLoadDataWithBaseURL().data.contains("三国烽火"));

		// Related games load by a separate request after the article.
		BbsTests.await(() -> a.relatedGames.size() == 1);
		ListView games = (ListView) a.findViewById(R.id.about_game_list);
		games.performItemClick(null, 0, 0);
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("game_id", 0));

		// The screen's WebViewClient decides by URL. A game page opens GameDetailActivity with the
		// ID from its path, an article page opens this screen again with wzid, and anything else
		// goes to an ACTION_VIEW intent.
		WzdetailsWebViewClient links = (WzdetailsWebViewClient) shadowOf(a.webView).getWebViewClient();
		links.shouldOverrideUrlLoading(a.webView, "http://www.gamebox.example/game/2.html");
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("game_id", 0));
		links.shouldOverrideUrlLoading(a.webView, "http://www.portal.example/gonglve/1.html");
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("wzid", 0));
		links.shouldOverrideUrlLoading(a.webView, "http://www.example.com/");
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());

		// a swipe in the page's margin: a short one stays, a long one to the right closes
		View page = a.findViewById(R.id.sv_wz);
		// Down at x = 2, inside the page's margin, and up at x = 100: a 98 px move to the right
		// leaves the screen open.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
		assertFalse(a.isFinishing());
		// The same start, ending at x = 300, makes a 298 px move, and that closes the screen.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, 100, 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void commentsLoadMoreByTheButtonAndANewOneNeedsLoginAndText() throws Exception {
		// Counts article 5's served comments. The first page shows ten, and one click on the
		// button should bring the list to this total.
		int total = StubServer.filter("articlecomments", c -> c.get("ArticleID").getAsInt() == 5).size();
		WzdetailsActivity a = detail(5);
		BbsTests.await(() -> a.comments.size() == 10);
		assertEquals(View.VISIBLE, a.loadMoreButton.getVisibility());
		a.loadMoreButton.performClick();
		BbsTests.await(() -> a.comments.size() == total);
		// Once every comment is shown, the load-more button is hidden.
		assertEquals(View.GONE, a.loadMoreButton.getVisibility());

		a.findViewById(R.id.send_reply).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// BbsTests.login gets the activity here as the context that stores the login.
		BbsTests.login(a, 2, "小明");
		a.findViewById(R.id.send_reply).performClick();
		ArticleCommentDialog dialog = (ArticleCommentDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_commit).performClick();
		// An empty comment is refused, and the dialog stays open for input.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.et_evaluate_content)).setText("写得好");
		dialog.findViewById(R.id.bt_commit).performClick();
		// The new comment goes to the top of the list with the logged-in user's name.
		BbsTests.await(() -> a.comments.size() == total + 1);
		assertEquals("写得好", a.comments.get(0).getContent());
		assertEquals("小明", a.comments.get(0).getUserName());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// A fresh screen's first page also starts with it, which shows the server stored it.
		WzdetailsActivity again = detail(5);
		BbsTests.await(() -> again.comments.size() == 10);
		assertEquals("写得好", again.comments.get(0).getContent());
	}

	@Test
	public void favouriteTogglesAndLeavingReportsTheRemoval() throws Exception {
		WzdetailsActivity a = detail(6);
		// User 1 logs in after the screen has loaded, so the favourite click reads the login at
		// click time.
		BbsTests.login(a, 1, "test");
		View fav = a.findViewById(R.id.btn_enshrine);
		fav.performClick();
		// The record has to exist and carry a database ID above 0, which shows the row was
		// written.
		BbsTests.await(() -> FavoriteDao.getFavorite(6, 3, 1) != null && FavoriteDao.getFavorite(6, 3, 1).getID() > 0);
		assertTrue(fav.isSelected());
		fav.performClick();
		BbsTests.await(() -> !FavoriteDao.isFavorite(6, 3, 1));
		assertFalse(fav.isSelected());
		// Leaving after the removal sets result code 13 with the article's ID in the id extra.
		a.findViewById(R.id.bt_back).performClick();
		assertEquals(13, shadowOf(a).getResultCode());
		assertEquals(6, shadowOf(a).getResultIntent().getIntExtra("id", 0));
	}

	@Test
	public void shareOffersTheArticlesPageAfterItLoads() throws Exception {
		WzdetailsActivity a = detail(1);
		assertTrue(a.shareButton.isEnabled());
		assertNotNull("share art", a.shareButton.getDrawable());
		a.shareButton.performClick();
		// The share button starts a chooser. The send intent sits inside it under EXTRA_INTENT,
		// and its text is the title, a space and then the article's page URL.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("星辰传说新手攻略 http://www.portal.example/gonglve/1.html", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void gameDetailArticleRowsOpenTheArticle() throws Exception {
		GameDetailActivity game = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent().putExtra("game_id", 1)).setup().get();
		// The name label fills once the game's detail answers.
		BbsTests.await(() -> ((TextView) game.findViewById(R.id.game_detail_name)).length() > 0);
		((RadioButton) game.findViewById(R.id.game_detail_strategy)).setChecked(true);
		BbsTests.await(() -> game.findViewById(R.id.tv_wzname) != null);
		// tv_wzname sits two levels below the row's root, so the row is taken as its grandparent.
		View row = (View) game.findViewById(R.id.tv_wzname).getParent().getParent();
		assertEquals("星辰传说副本打法", ((TextView) row.findViewById(R.id.tv_wzname)).getText().toString());
		// The date is shown in yyyy-MM-dd form.
		assertEquals("2014-05-19", ((TextView) row.findViewById(R.id.tv_wzdate)).getText().toString());
		row.performClick();
		WzdetailsActivity article = next(game);
		assertEquals("星辰传说副本打法", ((TextView) article.findViewById(R.id.tv_wzname)).getText().toString());
	}
}
