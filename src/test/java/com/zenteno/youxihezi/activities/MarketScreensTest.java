/*
 * Opens the category screen and the topic screen by tapping rows in a market built with
 * GamecenterActivityTest's helpers, against the stub server with external storage mounted. The
 * category test pads game 1 with twenty StandIn copies to get several pages. It checks the newest
 * and top lists, and paging through a request that fails once, then closes the screen with a
 * sideways swipe. tearDown drops those copies. The topic test counts which of its games have no
 * download task yet. It then checks that the queue button refuses while offline, queues each
 * missing game once when online, and answers a repeat tap with a message.
 */
package com.zenteno.youxihezi.activities;

import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.assertPaged;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.clickTab;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.idleUntil;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.loadMore;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.nextStarted;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.openMarket;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.activities.gamecenter.GamecenterActivity;
import com.zenteno.youxihezi.model.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The category and topic screens, opened from the market's rows. */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

	@Before
	public void setUp() {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// The copies live in the stub server's lists, so they are dropped after every test,
		// passing or not.
		StandIn.dropCopies();
	}

	@Test
	public void categoryScreenListsNewestThenTopGamesAndSwipesShut() throws Exception {
		// 22 games in the category: three pages of newest, the top twenty
		StandIn.addCopies("games", 20, 1);
		GamecenterActivity market = openMarket(false);
		market.findViewById(R.id.button1).performClick();
		clickTab(market.findViewById(R.id.wangyou_tj), R.id.radio3);
		// the online category 角色扮演 (17)
		shadowOf((ListView) market.findViewById(R.id.wangyou_category)).performItemClick(0);
		// nextStarted gives the intent that the row tap started. The category screen is built from
		// it.
		FenleiActivity screen = Robolectric.buildActivity(FenleiActivity.class, nextStarted()).setup().get();
		assertEquals("角色扮演", ((TextView) screen.findViewById(R.id.common_title)).getText());
		// The first page of newest holds 10 games. The real game comes first because the copies
		// are dated 1970.
		idleUntil(() -> screen.games.size() == 10);
		assertEquals("星辰传说", screen.games.get(0).getName());
		screen.findViewById(R.id.radio2).performClick();
		// The top tab loads twenty games at once. Game 1 plus its twenty copies is enough to fill
		// it.
		idleUntil(() -> screen.topGames.size() == 20);
		assertEquals("星辰传说", screen.topGames.get(0).getName());
		// back on the newest, its end loads the next page into its own rows
		screen.findViewById(R.id.radio1).performClick();
		// a next page that fails is asked for again
		StandIn.failing("getgamecategories", () -> loadMore(screen.gameListView));
		// The page that failed is requested again, so the second page of ten arrives instead of
		// being skipped.
		loadMore(screen.gameListView);
		assertPaged(screen.games, 20);
		// 21 is the 20 rows plus one extra header or footer view in the ListView.
		assertEquals(21, screen.gameListView.getCount());
		long t = SystemClock.uptimeMillis();
		// A down at x=10 and an up at x=400 on the same row and at the same instant form a
		// rightward swipe, which finishes the screen.
		screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 300, 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void topicScreenListsItsGamesAndQueuesThemOnce() throws Exception {
		GamecenterActivity market = openMarket(false);
		market.findViewById(R.id.button4).performClick();
		clickTab(market.findViewById(R.id.bibei), R.id.radio3);
		ListView topics = (ListView) market.findViewById(R.id.zhuanti);
		// The topic list's adapter is wrapped for header or footer views. The test waits until the
		// wrapped adapter holds 10 topics.
		idleUntil(() -> ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter().getCount() == 10);
		shadowOf(topics).performItemClick(0);
		ZhuantiActivity screen = Robolectric.buildActivity(ZhuantiActivity.class, nextStarted()).setup().get();
		assertEquals("暑期必玩", ((TextView) screen.findViewById(R.id.common_title)).getText());
		// The first topic holds three games.
		idleUntil(() -> screen.games.size() == 3);
		// each game not queued yet gets its task (the download list outlives a test)
		int queued = screen.downloadManager.countUnfinished(), missing = 0;
		for (Game game : screen.games) {
			missing += screen.downloadManager.existsByPkgNameAndType(game.getProductID(), 1) ? 0 : 1;
		}
		// offline the button refuses and queues nothing; online a later tap still queues
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the real network infos so they can be restored after the offline tap.
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			// Marks both mobile and wifi as disconnected, so the screen sees no network at all.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		screen.findViewById(R.id.tv_nametop).performClick();
		assertEquals(screen.getString(R.string.notnet), ShadowToast.getTextOfLatestToast());
		// Offline, the tap shows the no-network message and adds no task.
		assertEquals(queued, screen.downloadManager.countUnfinished());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		screen.findViewById(R.id.tv_nametop).performClick();
		// Online, the count rises by exactly missing, so a game that was already queued gets no
		// second task.
		assertEquals(queued + missing, screen.downloadManager.countUnfinished());
		for (Game game : screen.games) {
			assertTrue(screen.downloadManager.existsByPkgNameAndType(game.getProductID(), 1));
		}
		screen.findViewById(R.id.tv_nametop).performClick();
		// When every game is already queued, a third tap only shows this message.
		assertEquals("正在加入下载队列", ShadowToast.getTextOfLatestToast());
	}
}
