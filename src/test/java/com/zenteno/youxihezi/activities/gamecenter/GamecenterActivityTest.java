/*
 * Drives GamecenterActivity through Robolectric against StubServer, checking what each page loads,
 * what each tap starts and what the download queue and preferences keep. Most tests begin with
 * openMarket, which runs the splash screen until it has written the home cache, starts
 * MainTabActivity from the intent the splash left behind and returns its market tab once the home
 * list exists. Background loading is awaited with idleUntil, started screens are read once each
 * with nextStarted, and paging is driven by loadMore and checked by assertPaged. StandIn copies
 * are dropped after every test, while the download list and AppPrefs carry over from one test to
 * the next.
 */
package com.zenteno.youxihezi.activities.gamecenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.FenleiActivity;
import com.zenteno.youxihezi.activities.MainTabActivity;
import com.zenteno.youxihezi.activities.SearchActivity;
import com.zenteno.youxihezi.activities.WelcomActivity;
import com.zenteno.youxihezi.activities.ZhuantiActivity;
import com.zenteno.youxihezi.activities.cache.CacheReader;
import com.zenteno.youxihezi.activities.decode.CaptureActivity;
import com.zenteno.youxihezi.activities.download.DownLoadActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.ExitDialog;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.UpdateInfo;
import com.zenteno.youxihezi.model.Zhuanti;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.views.PullAndLoadListView;
import com.zenteno.youxihezi.views.UpdateDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubserver.StubServer;

/** The game market, opened as the main screen's market tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GamecenterActivityTest {

	/**
	 * The Robolectric application of the running test, used for preferences, broadcasts, the
	 * package manager and the connectivity service.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Starts StubServer before each test so the market's requests get answers, and reports
		// external storage as mounted to code that checks its state.
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// Removes the games added by StandIn.addCopies, so the counts other tests expect hold:
		// without copies the online new list holds 4 games, with seven copies it pages as 10 and
		// then 11.
		StandIn.dropCopies();
	}

	/**
	 * Gives the condition, the 20000 limit and a 20 ms step to StandIn.idleUntil; a false result
	 * fails the test with "timed out".
	 */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Lets tests wait for loads that finish off the main thread without sleeping for a fixed
		// time.
		assertTrue("timed out", StandIn.idleUntil(done, 20000, Duration.ofMillis(20)));
	}

	/** The app as it starts: the splash caches the home index, then the market tab shows it. */
	public static GamecenterActivity openMarket(boolean firstLaunch) throws InterruptedException {
		// Reads the application again because this method is static and cannot use the instance
		// field.
		Context app = RuntimeEnvironment.getApplication();
		// On a non-first launch the "dialog_show" flag is set, the same flag the skip button sets,
		// so no RecommendDialog covers the market.
		if (!firstLaunch) {
			new AppPrefs(app).setFlag("dialog_show");
		}
		// The splash screen fetches the home index and writes it to the cache file checked next.
		Robolectric.buildActivity(WelcomActivity.class).setup();
		File cache = new File(app.getCacheDir(), "youxihezi.sm");
		// An empty or missing file means the home index is not written yet; File.length returns 0
		// for both.
		idleUntil(() -> cache.length() > 0);
		// Moves the main looper's clock 3 seconds ahead so the splash's delayed steps run and it
		// starts MainTabActivity.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Builds the main screen from the intent the splash started, consuming it so later
		// nextStarted calls see only the test's own starts.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, nextStarted()).setup().get();
		GamecenterActivity market = (GamecenterActivity) main.getCurrentActivity();
		// recommendAdapter stays null until the home data is shown, so this wait means the cached
		// index has reached the list.
		idleUntil(() -> market.recommendAdapter != null);
		return market;
	}

	/** Scrolls the list to its end, where it asks for the next page. */
	public static void loadMore(PullAndLoadListView list) {
		// Calls the list's own scroll callbacks with first visible 0 and a visible count equal to
		// the total, so the last row counts as on screen.
		list.onScroll(list, 0, list.getCount(), list.getCount());
		// The idle state after that scroll is what starts the next page's request.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The games are the first page's and then the next page's, none twice. */
	public static void assertPaged(List<Game> games, int size) throws InterruptedException {
		// Waits for at least size games, then requires exactly size distinct ids: a repeated first
		// page would give 10 distinct ids out of 20, and an extra page would exceed size.
		idleUntil(() -> games.size() >= size);
		assertEquals(size, games.stream().mapToInt(Game::getID).distinct().count());
	}

	public static Intent nextStarted() {
		// Robolectric removes the intent it returns, so each call reads the next start in order
		// and returns null when nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void click(GamecenterActivity market, int id) {
		// Looks the id up in the market's whole window, for tabs and buttons whose ids occur only
		// once.
		market.findViewById(id).performClick();
	}

	/** Taps a tab of the page that holds the list (the online and feature pages share tab ids). */
	public static void clickTab(View list, int id) {
		((View) list.getParent()).findViewById(id).performClick();
	}

	@Test
	public void homeShowsTheCachedIndexAndEachPictureOpensItsGame() throws Exception {
		// Starts without the first-launch dialog so the home rows can be tapped directly.
		GamecenterActivity market = openMarket(false);
		// TOP3's first game is the banner; today's pick, then the other picks, are the rows
		assertEquals("星辰传说", market.bigIconGame.getName());
		// Six rows are pending: today's pick followed by the other picks.
		assertEquals(6, market.pendingGames.size());
		assertEquals("开心农场", ((TextView) market.recommendList.getChildAt(0).findViewById(R.id.item_game_name)).getText());
		market.recommendList.getChildAt(0).performClick();
		// Each click is followed at once by nextStarted, so every assertion reads the start caused
		// by the click just before it.
		assertEquals(8, nextStarted().getIntExtra("game_id", 0));
		market.bigIcon.performClick();
		assertEquals(1, nextStarted().getIntExtra("game_id", 0));
		// TOP3's second game is the big picture under the sixth row
		featuredImage(market).performClick();
		assertEquals(7, nextStarted().getIntExtra("game_id", 0));
	}

	private static View featuredImage(GamecenterActivity market) {
		// The picture exists in the row at index 5, the sixth row, which shows TOP3's second game.
		return market.recommendList.getChildAt(5).findViewById(R.id.tuijian_imageview_two);
	}

	@Test
	public void firstDataFetchesTheKeyGameListUpdateAndScansInstalledApps() throws Exception {
		// Installs an older copy of a package the server recommends, so the installed-app scan has
		// a game to count.
		PackageInfo old = new PackageInfo();
		old.packageName = "com.example.xingchen";
		old.versionName = "1.0";
		shadowOf(app.getPackageManager()).installPackage(old);
		// the server's version 1 is newer than this client's
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		GamecenterActivity market = openMarket(false);
		AppPrefs prefs = new AppPrefs(app);
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		// The server's update is not forced, so the flag stays false after the dialog.
		assertFalse(market.forceUpdate);
		// the check sent this device, encrypted with the key the server handed out
		assertTrue(StubServer.list("devices").contains(new JsonPrimitive(prefs.getDeviceUniqueId())));
		// for a new package list the full game list is stored; the scan finds the older recommended game
		idleUntil(() -> AppUtils.readInternalFile(app, "allgames").contains("com.example") && AppUtils.downloadCount == 1);
		UpdateInfo forced = new UpdateInfo();
		forced.setVersion("0");
		forced.setForced(true);
		// Sends message code 109 with a forced UpdateInfo straight to a new handler for the
		// market, without a server round trip; the forced flag must reach market.forceUpdate.
		new UpdateAndRsaHandler(market).handleMessage(Message.obtain(null, 109, forced));
		assertTrue(market.forceUpdate);
	}

	@Test
	public void pullingTheRecommendPageDownReloadsIt() throws Exception {
		GamecenterActivity market = openMarket(false);
		// Waits for the header to be laid out, since a pull is measured against a header of
		// nonzero height.
		idleUntil(() -> market.refreshHeader.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } }) {
			// Presses at y 100, drags to 200 and then 900, and lifts at 900, an 800 pixel pull
			// that must be enough to start a reload.
			market.refreshHeader.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		// loading is set as soon as the reload starts and cleared when it ends, which the next
		// wait relies on.
		assertTrue(market.loading);
		idleUntil(() -> !market.loading);
		assertEquals("刷新数据成功", ShadowToast.getTextOfLatestToast());
		// a reload whose TOP3 changed shows the new second game under the sixth row
		JSONObject index = new JSONObject(CacheReader.readCacheFile(app));
		JSONArray top = index.getJSONArray("TOP3");
		// The new order is old items 0, 2, 1; game 7 was second before, and the old third item,
		// game 3, becomes second.
		index.put("TOP3", new JSONArray().put(top.get(0)).put(top.get(2)).put(top.get(1)));
		app.sendBroadcast(new Intent("game_cache").putExtra("json", index.toString()));
		// Runs the main looper so the "game_cache" receiver handles the broadcast before the
		// picture is tapped.
		shadowOf(getMainLooper()).idle();
		featuredImage(market).performClick();
		assertEquals(3, nextStarted().getIntExtra("game_id", 0));
	}

	@Test
	public void rankPageListsEachRankByDownloadsAndLoadsTheNextPages() throws Exception {
		// seven more online and single games: 11 of each, 22 in all (two pages and two rows)
		StandIn.addCopies("games", 7, 1, 3);
		GamecenterActivity market = openMarket(false);
		// button3 opens the rank page, which shows the online rank first.
		click(market, R.id.button3);
		idleUntil(() -> market.rankOnlineGames.size() == 10);
		assertEquals("星辰传说", market.rankOnlineGames.get(0).getName());
		loadMore(market.rankOnlineList);
		// 11 online games fill one page of 10 and one row on the second page.
		assertPaged(market.rankOnlineGames, 11);
		click(market, R.id.phradio_button1);
		idleUntil(() -> market.rankSingleGames.size() == 10);
		loadMore(market.rankSingleList);
		assertPaged(market.rankSingleGames, 11);
		click(market, R.id.phradio_button2);
		idleUntil(() -> market.rankTotalGames.size() == 10);
		loadMore(market.rankTotalList);
		// The total rank holds all 22 games, so its second page is full: 10 plus 10 makes 20.
		assertPaged(market.rankTotalGames, 20);
		// Only the selected rank's list is visible; the others are hidden with GONE.
		assertEquals(View.VISIBLE, market.rankTotalList.getVisibility());
		assertEquals(View.GONE, market.rankOnlineList.getVisibility());
	}

	@Test
	public void onlinePageTabsLoadTheirListsAndCategoriesOpenTheCategoryScreen() throws Exception {
		// Adds 7 copies of type 1 only, giving 11 online games.
		StandIn.addCopies("games", 7, 1);
		GamecenterActivity market = openMarket(false);
		// swiped to, the page loads and the tab bar follows
		market.pager.setCurrentItem(2);
		assertEquals(R.id.button1, ((RadioGroup) market.findViewById(R.id.rg_gamecenter)).getCheckedRadioButtonId());
		// The recommend tab is not affected by the copies and keeps 4 games.
		idleUntil(() -> market.wangyouRecGames.size() == 4);
		clickTab(market.wangyouRecList, R.id.radio1);
		idleUntil(() -> market.wangyouNewGames.size() == 10);
		loadMore(market.wangyouNewList);
		assertPaged(market.wangyouNewGames, 11);
		clickTab(market.wangyouRecList, R.id.radio2);
		// The top tab shows all 11 games at once, without a second page.
		idleUntil(() -> market.wangyouTopGames.size() == 11);
		clickTab(market.wangyouRecList, R.id.radio3);
		assertEquals(6, market.wangyouCategoryList.getAdapter().getCount());
		// The category at position 1 must start FenleiActivity with its id and name as extras.
		shadowOf(market.wangyouCategoryList).performItemClick(1);
		Intent intent = nextStarted();
		assertEquals(FenleiActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(18, intent.getIntExtra("id", 0));
		assertEquals("战争策略", intent.getStringExtra("name"));
	}

	@Test
	public void singlePageTabsLoadTheirLists() throws Exception {
		// Adds 7 copies of type 3 only, giving 11 single games.
		StandIn.addCopies("games", 7, 3);
		GamecenterActivity market = openMarket(false);
		click(market, R.id.button2);
		idleUntil(() -> market.singleRecGames.size() == 4);
		click(market, R.id.dj1);
		idleUntil(() -> market.singleNewGames.size() == 10);
		assertEquals("弓箭手大作战", market.singleNewGames.get(0).getName());
		loadMore(market.singleNewList);
		assertPaged(market.singleNewGames, 11);
		click(market, R.id.dj2);
		idleUntil(() -> market.singleTopGames.size() == 11);
		click(market, R.id.dj3);
		// The single page has 15 categories, the online page 6.
		assertEquals(15, market.singleCategoryList.getAdapter().getCount());
		// back on the first tab its rows are drawn again
		AtomicBoolean redrawn = watch(market.singleRecList);
		click(market, R.id.dj0);
		assertTrue(redrawn.get());
	}

	/** Notes when the list's adapter announces a change (the rows are drawn again). */
	private static AtomicBoolean watch(ListView list) {
		// Set from the observer's callback, so the test can read it after the click returns.
		AtomicBoolean changed = new AtomicBoolean();
		// Watches the adapter the list holds now; if the code set a new adapter instead of
		// notifying this one, the flag would stay false.
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed.set(true);
			}
		});
		return changed;
	}

	@Test
	public void featurePageShowsMustHavesPicksAndTopics() throws Exception {
		GamecenterActivity market = openMarket(false);
		click(market, R.id.button4);
		idleUntil(() -> market.bibeiGames.size() == 4);
		// downloads go through the counter, which leads on to the file
		assertTrue(market.bibeiGames.get(0).getDownloadUrl().contains("Stat.ashx"));
		clickTab(market.featureBibeiList, R.id.radio2);
		idleUntil(() -> market.jinpingGames.size() == 3);
		clickTab(market.featureBibeiList, R.id.radio3);
		// the loading row, tapped before the topics arrive, opens nothing
		shadowOf(market.zhuantiListView).performItemClick(0);
		assertNull(nextStarted());
		idleUntil(() -> market.zhuantiList.size() == 10);
		// scrolled to the end, the list loads the next page
		loadMore(market.zhuantiListView);
		idleUntil(() -> market.zhuantiList.size() == 11);
		// Row 0 is now the first topic, which must start ZhuantiActivity carrying the whole topic.
		shadowOf(market.zhuantiListView).performItemClick(0);
		Intent intent = nextStarted();
		assertEquals(ZhuantiActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("暑期必玩", ((Zhuanti) intent.getSerializableExtra("zhuanti")).getName());
	}

	@Test
	public void searchOpensTheSearchScreenAndTheBoxClearsOnReturn() throws Exception {
		GamecenterActivity market = openMarket(false);
		market.searchEdit.setText("三国");
		// An Enter key-up in the search box starts the search with the typed words.
		market.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent intent = nextStarted();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("三国", intent.getStringExtra("search_key_words"));
		// Returning with request code 3 empties the search box, whatever the result code and even
		// with no data.
		market.onActivityResult(3, 0, null);
		assertEquals("", market.searchEdit.getText().toString());
		click(market, R.id.iv_decode);
		assertEquals(CaptureActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void rowDownloadQueuesTheGameAndTheBadgeCountsIt() throws Exception {
		GamecenterActivity market = openMarket(false);
		click(market, R.id.button1);
		idleUntil(() -> market.wangyouRecGames.size() == 4);
		// the first game not queued yet (the download list outlives a test)
		int index = 0;
		// Checks the next game while the current one is already queued with type 1, so the test
		// works after earlier tests filled the queue.
		while (market.downloadManager.existsByPkgNameAndType(market.wangyouRecGames.get(index).getProductID(), 1)) {
			index++;
		}
		String before = market.downloadCount.getText().toString();
		// Builds the row from the adapter so its download button can be pressed without scrolling.
		View row = market.wangyouRecAdapter.getView(index, null, market.wangyouRecList);
		row.findViewById(R.id.item_game_download).performClick();
		// The button is disabled right after the press, so a second tap cannot queue the game
		// twice.
		assertFalse(row.findViewById(R.id.item_game_download).isEnabled());
		idleUntil(() -> !market.downloadCount.getText().toString().equals(before));
		assertEquals(View.VISIBLE, market.downloadCount.getVisibility());
		// The badge rises by exactly one: for example "2" before the press must read "3" after.
		assertEquals(String.valueOf(Integer.parseInt(before) + 1), market.downloadCount.getText().toString());
		// back from the download centre, which answers 1, the rows are drawn again
		click(market, R.id.gamecenter_download);
		assertEquals(DownLoadActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Request code 1 with result 1 and a game id is the download centre's answer, which makes
		// the rows redraw.
		market.onActivityResult(1, 1, new Intent().putExtra("id", 7));
		row.performClick();
		assertEquals(GameDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void downloadCentreReturnBeforeAnyDataDoesNotFail() throws Exception {
		// Builds the main screen directly, without the splash, so no home index has been loaded.
		GamecenterActivity market = (GamecenterActivity) Robolectric.buildActivity(MainTabActivity.class).setup().get()
				.getCurrentActivity();
		assertNull(market.recommendAdapter);
		// The download centre's answer must not fail while recommendAdapter is still null.
		market.onActivityResult(1, 1, new Intent());
		// The badge shows the number of unfinished downloads even when nothing has been loaded.
		assertEquals(String.valueOf(market.downloadManager.countUnfinished()), market.downloadCount.getText().toString());
	}

	@Test
	public void offlineStartOffersARetryThatLoadsTheHome() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks both mobile and Wi-Fi as disconnected, so the market starts with its no-network
		// view.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		GamecenterActivity market = (GamecenterActivity) Robolectric.buildActivity(MainTabActivity.class).setup().get()
				.getCurrentActivity();
		assertTrue(market.noNetView.isShown());
		market.noNetView.findViewById(R.id.bt_fresh).performClick();
		// While still offline, the retry button only shows the notnet toast.
		assertEquals(app.getString(R.string.notnet), ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		market.noNetView.findViewById(R.id.bt_fresh).performClick();
		// With Wi-Fi connected the retry removes the no-network view from its parent and shows the
		// content.
		assertNull(market.noNetView.getParent());
		assertEquals(View.VISIBLE, market.contentLayout.getVisibility());
		// The retry loads the home index: six pending rows, as in a normal start.
		idleUntil(() -> market.pendingGames.size() == 6);
	}

	@Test
	public void firstLaunchDialogQueuesOnlyTheCheckedGamesAndSkipIsRemembered() throws Exception {
		// A first launch leaves "dialog_show" unset, so the RecommendDialog is shown.
		GamecenterActivity market = openMarket(true);
		idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RecommendDialog && d.isShowing()));
		Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RecommendDialog).findFirst().get();
		GridView grid = (GridView) dialog.findViewById(R.id.grid_game);
		assertEquals(6, grid.getAdapter().getCount());
		// unchecking keeps the cell in place and leaves its game out of the download
		CheckBox box = (CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_item_select);
		// Unchecks cell 1 without removing it: 6 cells remain, 5 of them checked.
		box.performClick();
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(5, ((RecommendGridAdapter) grid.getAdapter()).getCheckedGames().size());
		Game second = (Game) grid.getAdapter().getItem(1);
		shadowOf(grid).performItemClick(1);
		assertEquals(second.getID(), nextStarted().getIntExtra("game_id", 0));
		// the checked games are queued (the download list outlives a test)
		List<Game> checked = ((RecommendGridAdapter) grid.getAdapter()).getCheckedGames();
		// Recorded beforehand because an earlier test may have queued this game already; the press
		// must not change its state.
		boolean secondQueued = market.downloadManager.existsByPkgNameAndType(second.getProductID(), 1);
		dialog.findViewById(R.id.recommend_download).performClick();
		assertFalse(dialog.isShowing());
		for (Game game : checked) {
			assertTrue(market.downloadManager.existsByPkgNameAndType(game.getProductID(), 1));
		}
		assertEquals(secondQueued, market.downloadManager.existsByPkgNameAndType(second.getProductID(), 1));
		// Downloading does not set the flag, so the dialog will be offered again on the next
		// start.
		assertFalse(new AppPrefs(app).getBooleanDefaultFalse("dialog_show"));
		// the next start asks again, until skipped
		Robolectric.buildActivity(MainTabActivity.class).setup();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.recommend_skip).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The skip button sets "dialog_show", which stops the dialog on later starts.
		assertTrue(new AppPrefs(app).getBooleanDefaultFalse("dialog_show"));
	}

	@Test
	public void firstLaunchDialogShowsFewerThanSixGamesAndItsNextKeepsThem() throws Exception {
		// Keeps the original handler so it can be put back in the finally block, since ACTIONS is
		// shared by all tests.
		StubServer.Action hubs = StubServer.ACTIONS.get("getapphubbytype");
		StubServer.ACTIONS.put("getapphubbytype", r -> {
			JsonObject answer = (JsonObject) hubs.run(r);
			if ("fristcommendgame".equals(r.get("typestr"))) {
				// Clears from index 3 up to AppCount in the view returned by asList, which changes
				// the array itself; with AppCount 6 items 3, 4 and 5 go.
				answer.getAsJsonArray("Apps").asList().subList(3, answer.get("AppCount").getAsInt()).clear();
				// AppCount is changed to 3 as well, so it matches the shortened list.
				answer.addProperty("AppCount", 3);
			}
			return answer;
		});
		try {
			openMarket(true);
			idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RecommendDialog && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			GridView grid = (GridView) dialog.findViewById(R.id.grid_game);
			assertEquals(3, grid.getAdapter().getCount());
			dialog.findViewById(R.id.recommend_next).performClick();
			// The next button keeps the same 3 games when there are fewer than six to show.
			assertEquals(3, grid.getAdapter().getCount());
		} finally {
			StubServer.ACTIONS.put("getapphubbytype", hubs);
		}
	}

	@Test
	public void aDeviceWithoutMobileDataStartsOnlineOverWifi() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Gives no network info for mobile at all, so the connectivity check must use Wi-Fi alone.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		GamecenterActivity market = (GamecenterActivity) Robolectric.buildActivity(MainTabActivity.class).setup().get()
				.getCurrentActivity();
		assertNull(market.noNetView.getParent());
		assertEquals(View.VISIBLE, market.contentLayout.getVisibility());
	}

	@Test
	public void backAsksBeforeLeavingTheApp() throws Exception {
		GamecenterActivity market = openMarket(false);
		market.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The back press only opens the ExitDialog; the market is not finishing until the user
		// confirms.
		assertFalse(market.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(market.isFinishing());
	}

	@Test
	public void downloadChangesRedrawTheRowsOfEachList() throws Exception {
		GamecenterActivity market = openMarket(false);
		click(market, R.id.button1);
		idleUntil(() -> market.wangyouRecGames.size() == 4);
		clickTab(market.wangyouRecList, R.id.radio1);
		idleUntil(() -> market.wangyouNewGames.size() == 4);
		// a finished or deleted download is announced to the market, which redraws the rows of every list
		AtomicBoolean recommended = watch(market.wangyouRecList), newest = watch(market.wangyouNewList);
		// The "com.zenteno.youxihezi.gamecenteradapters" broadcast with a game id stands for a
		// finished or deleted download.
		app.sendBroadcast(new Intent("com.zenteno.youxihezi.gamecenteradapters").putExtra("id", 1));
		// Runs the main looper so the receiver has handled the broadcast before the flags are
		// read.
		shadowOf(getMainLooper()).idle();
		assertTrue(recommended.get());
		assertTrue(newest.get());
	}
}
