package com.zenteno.youxihezi.activities.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.activities.WenzhangAdapter;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Wenzhang;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** An article, opened by id (push, favourites, links) or with the article itself (lists, search). */
@RunWith(RobolectricTestRunner.class)
public class WzdetailsActivityTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static WzdetailsActivity open(Intent intent) throws Exception {
		WzdetailsActivity article = Robolectric.buildActivity(WzdetailsActivity.class,
				intent.setClass(RuntimeEnvironment.getApplication(), WzdetailsActivity.class)).setup().get();
		BbsTests.await(() -> article.article != null && article.shareButton.isEnabled());
		return article;
	}

	private static Wenzhang wenzhang(int id, String name, int category) {
		Wenzhang w = new Wenzhang();
		w.setID(id);
		w.setName(name);
		w.setCategoryID(category);
		w.setDescription(name);
		w.setCreateDate("/Date(1400400000000)/");
		w.setImageUrl("http://img.gameportal.example/article/" + id + ".png");
		return w;
	}

	@Test
	public void articleByIdShowsItsPageGamesAndLinksAndASwipeCloses() throws Exception {
		WzdetailsActivity article = open(new Intent().putExtra("wzid", 5));
		assertEquals("一周新游速递 第1期", ((TextView) article.findViewById(R.id.tv_wzname)).getText().toString());
		assertEquals("新闻", ((TextView) article.findViewById(R.id.tvfrom)).getText().toString());
		assertTrue(((TextView) article.findViewById(R.id.tv_time)).getText().toString().startsWith("2014-05-25"));
		BbsTests.await(() -> !article.relatedGames.isEmpty());
		assertEquals("三国烽火", article.relatedGames.get(0).getName());

		WebViewClient links = shadowOf(article.webView).getWebViewClient();
		links.shouldOverrideUrlLoading(article.webView, "http://www.gamebox.example/game/2.html");
		Intent game = shadowOf(article).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(2, game.getIntExtra("game_id", 0));
		links.shouldOverrideUrlLoading(article.webView, "http://www.portal.example/gonglve/4.html");
		assertEquals(4, shadowOf(article).getNextStartedActivity().getIntExtra("wzid", 0));
		links.shouldOverrideUrlLoading(article.webView, "http://www.example.org/about.html");
		assertEquals(Intent.ACTION_VIEW, shadowOf(article).getNextStartedActivity().getAction());

		article.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 30, 0));
		article.webView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 400, 30, 0));
		assertTrue(article.isFinishing());
	}

	@Test
	public void commentsLoadMoreByTheButtonAndANewOneNeedsLoginAndText() throws Exception {
		WzdetailsActivity article = open(new Intent().putExtra("wzid", 5));
		BbsTests.await(() -> article.comments.size() == 10);
		assertEquals(View.VISIBLE, article.loadMoreButton.getVisibility());
		article.loadMoreButton.performClick();
		BbsTests.await(() -> article.comments.size() == 12);
		assertEquals(View.GONE, article.loadMoreButton.getVisibility());

		article.findViewById(R.id.send_reply).performClick();
		assertEquals(UserLoginActivity.class.getName(), BbsTests.started(article));
		BbsTests.login(article, 1, "test");
		article.findViewById(R.id.send_reply).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		dialog.findViewById(R.id.bt_commit).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_evaluate_content)).setText("写得好");
		dialog.findViewById(R.id.bt_commit).performClick();
		BbsTests.await(() -> article.comments.size() == 13);
		assertEquals("写得好", article.comments.get(0).getContent());
		assertEquals("test", article.comments.get(0).getUserName());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void articleFromAListFavouritesSharesAndReturnsItsUnfavouredId() throws Exception {
		WzdetailsActivity article = open(new Intent().putExtra("wenzhang", wenzhang(1, "星辰传说新手攻略", 3)));
		assertEquals("攻略", ((TextView) article.findViewById(R.id.tvfrom)).getText().toString());
		BbsTests.login(article, 1, "test");
		View favourite = article.findViewById(R.id.btn_enshrine);
		favourite.performClick();
		assertTrue(favourite.isSelected());
		// the favourite keeps the server's id once the server answers
		BbsTests.await(() -> FavoriteDao.getFavorite(1, 3, 1).getID() > 0);
		assertEquals(1, articleFavourites());
		favourite.performClick();
		BbsTests.await(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, articleFavourites());

		article.shareButton.performClick();
		Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.portal.example/gonglve/1.html"));

		article.onBackPressed();
		assertEquals(13, shadowOf(article).getResultCode());
		assertEquals(1, shadowOf(article).getResultIntent().getIntExtra("id", 0));
	}

	private static int articleFavourites() {
		return StubServer.filter("favorites", f -> f.get("ToID").getAsInt() == 1 && f.get("TYPE").getAsInt() == 3).size();
	}

	@Test
	public void gameDetailArticleRowShowsNameSummaryAndDate() {
		WenzhangAdapter adapter = new WenzhangAdapter(RuntimeEnvironment.getApplication(),
				Collections.singletonList(wenzhang(2, "星辰传说副本打法", 3)), LayoutInflater.from(RuntimeEnvironment.getApplication()), 140, 60);
		View row = adapter.getView(0, null, null);
		assertEquals("星辰传说副本打法", ((TextView) row.findViewById(R.id.tv_wzname)).getText().toString());
		assertEquals("2014-05-18", ((TextView) row.findViewById(R.id.tv_wzdate)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_from).getVisibility());
	}
}
