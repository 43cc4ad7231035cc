/*
 * Drives SearchActivity from each screen that opens it: the market tab's search box, the game
 * detail's search button and the new-topic game button. Each test starts StubServer, builds the
 * launching activity and triggers it. It then takes the Intent that activity fired from the
 * application shadow's started-activity queue. SearchActivity is built from that exact Intent, so
 * the launcher's extras decide whether it lists hits, opens a detail or returns a result. Server
 * answers arrive later, so every check on loaded data waits in idleUntil.
 */
package com.zenteno.youxihezi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.bbs.SendTopicActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.StandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Search, opened as the market, the game detail and the new-topic screen open it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Every launch here goes through this application, so its shadow's queue records each started
	 * activity.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		// Activities send requests during setup, so the stub server must already be answering.
		StubServer.start();
	}

	/**
	 * SettingsScreensTest imports this helper statically. It polls with a limit of 10000 and 20 ms
	 * steps, and turns a false return into a "timed out" failure instead of letting later asserts
	 * read stale views.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		assertTrue("timed out", StandIn.idleUntil(done, 10000, Duration.ofMillis(20)));
	}

	private SearchActivity open(Intent intent) {
		// Proves the launcher really targeted SearchActivity before the Intent is reused.
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	/** The market tab's search box: the words typed, then Enter. */
	private SearchActivity fromMarket(String words) {
		// The search box belongs to the market child activity hosted by MainTabActivity, not to
		// the tab host's own layout.
		Activity market = Robolectric.buildActivity(MainTabActivity.class).setup().get().getCurrentActivity();
		EditText box = (EditText) market.findViewById(R.id.et_search_center);
		box.setText(words);
		// Only a key-up Enter is sent, and that is enough to launch the search.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		return open(nextStarted());
	}

	/** The new-topic screen's game button (a search for a result). */
	private static SendTopicActivity newTopic() {
		return Robolectric.buildActivity(SendTopicActivity.class, new Intent().putExtra("TOPIC_PLATE", "3")
				.putExtra("SEND_TOPIC", "createtopic")).setup().get();
	}

	private SearchActivity fromNewTopic(SendTopicActivity send) {
		// The click starts SearchActivity for a result, so that instance's getIntent later serves
		// as the request in receiveResult.
		send.findViewById(R.id.send_topic_game).performClick();
		return open(nextStarted());
	}

	private Intent nextStarted() {
		// Each call removes the Intent it returns, so a second call yields the next launch or
		// null; the last test relies on the null.
		return shadowOf(app).getNextStartedActivity();
	}

	private static int rows(SearchActivity s) {
		// One child view of rankView per hit shown.
		return s.rankView.getChildCount();
	}

	/** The market's search box hands its text on: several hits are listed, a row opens its detail. */
	@Test
	public void keywordFromTheMarketListsTheHitsAndARowOpensItsDetail() throws Exception {
		SearchActivity s = fromMarket(" shou ");
		idleUntil(() -> rows(s) == 2);
		assertEquals(View.VISIBLE, s.searchScroll.getVisibility());
		assertEquals(View.GONE, s.resultList.getVisibility());
		// The second row opens its game with game_id 6 and which 3.
		s.rankView.getChildAt(1).performClick();
		Intent detail = nextStarted();
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(6, detail.getIntExtra("game_id", 0));
		assertEquals(3, detail.getIntExtra("which", 0));
	}

	/** The box from the game detail: an empty keyword is refused, nothing found is said, one hit opens. */
	@Test
	public void searchBoxTrimsTheKeywordAndAnswersEachOutcome() throws Exception {
		GameDetailActivity game = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(app, GameDetailActivity.class).putExtra("game_id", 1)).setup().get();
		game.findViewById(R.id.bt_search).performClick();
		SearchActivity s = open(nextStarted());
		// Blanks alone count as empty, so the keyword is trimmed before the check; this toast is
		// shown synchronously.
		s.searchInput.setText("   ");
		s.findViewById(R.id.search_button).performClick();
		assertEquals("请输入要搜索的游戏名称", ShadowToast.getTextOfLatestToast());

		s.searchInput.setText("没有这个游戏");
		s.findViewById(R.id.search_button).performClick();
		// The no-hit toast only appears after the server answers, hence the wait.
		idleUntil(() -> "很抱歉,搜索不到您要的游戏!!!".equals(ShadowToast.getTextOfLatestToast()));

		s.searchInput.setText(" 仙侠 ");
		// the typing happens in the box (the host does not track focus by itself)
		shadowOf(s).setCurrentFocus(s.searchInput);
		s.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The stored keyword is trimmed: " 仙侠 " becomes "仙侠".
		assertEquals("仙侠", s.keyword);
		// The peek leaves the Intent queued, so nextStarted still gets it; a single hit opens its
		// detail directly.
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(7, nextStarted().getIntExtra("game_id", 0));
	}

	/** Opened with a keyword, the hot keywords load once the results are scrolled to the end; a tap searches one. */
	@Test
	public void hotKeywordsLoadAtTheEndOfTheResultsAndATapSearchesOne() throws Exception {
		SearchActivity s = fromMarket("a");
		idleUntil(() -> rows(s) == 8);
		assertEquals(0, s.hotKeywords.size());
		// Until layout runs both heights are 0, and the scroll offset below would be meaningless.
		idleUntil(() -> s.rankView.getHeight() > s.searchScroll.getHeight());
		// Puts the bottom of rankView at the bottom of the viewport; for example a height of 1600
		// inside 800 scrolls to 800.
		s.searchScroll.scrollTo(0, s.rankView.getHeight() - s.searchScroll.getHeight());
		long t = SystemClock.uptimeMillis();
		// Scrolling alone loads nothing; the end-of-results check runs when this touch is
		// released.
		s.searchScroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		idleUntil(() -> s.hotKeywords.size() == 6);
		assertEquals(6, s.resultList.getCount());

		// Position 5, the sixth hot keyword, runs a new search that yields two rows.
		s.resultList.performItemClick(null, 5, 5);
		idleUntil(() -> rows(s) == 2);
		assertEquals("萌宠消消乐", ((TextView) s.rankView.getChildAt(0).findViewById(R.id.tv_paihang_name)).getText());
	}

	/** From the new-topic screen: the hot keywords show at start, and the chosen game goes back with its icon. */
	@Test
	public void newTopicGetsTheChosenGameBack() throws Exception {
		SendTopicActivity send = newTopic();
		SearchActivity s = fromNewTopic(send);
		// Opened without a keyword, the hot keywords load at once.
		idleUntil(() -> s.hotKeywords.size() == 6);
		assertEquals(6, s.resultList.getCount());
		s.searchInput.setText("星辰");
		s.findViewById(R.id.search_button).performClick();
		// In result mode a single hit finishes the activity instead of opening a detail.
		idleUntil(s::isFinishing);
		Intent back = shadowOf(s).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		// The game's name travels in the "game_icon" extra and its icon address in "game_URL".
		assertEquals("星辰传说", back.getStringExtra("game_icon"));
		assertEquals(1, back.getIntExtra("game_id", 0));
		assertEquals("http://img.gameportal.example/game/1/icon.png", back.getStringExtra("game_URL"));
		shadowOf(send).receiveResult(s.getIntent(), Activity.RESULT_OK, back);
		assertEquals("星辰传说", ((TextView) send.findViewById(R.id.send_game_name)).getText().toString());

		SearchActivity list = fromNewTopic(send);
		idleUntil(() -> list.hotKeywords.size() == 6);
		list.resultList.performItemClick(null, 3, 3);
		idleUntil(() -> rows(list) == 2);
		// A row tapped in result mode also finishes with that game (id 5), and no detail screen is
		// started.
		list.rankView.getChildAt(0).performClick();
		assertTrue(list.isFinishing());
		assertEquals(5, shadowOf(list).getResultIntent().getIntExtra("game_id", 0));
		assertNull(nextStarted());
	}
}
