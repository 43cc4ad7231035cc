/*
 * Tests MygameActivity, the screen the user centre's game row opens, against StubServer and
 * Robolectric's package manager. setUp clears the static AppUtils game list and update count and
 * the download table, then fetches the box's game list into the internal file allgames.
 * scanAtStart installs packages and runs WelcomActivity, which fills AppUtils.gameList with the
 * installed box games; newGameCount is set later by the update check. Each test opens the screen
 * through open and checks its rows, buttons, update count and the result it returns to the centre.
 */
package com.zenteno.youxihezi.activities;

import static com.zenteno.youxihezi.activities.SearchActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.bbs.TopicListActivity;
import com.zenteno.youxihezi.activities.download.db.DownLoadProvider;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.AccountTest;
import com.zenteno.youxihezi.activities.user.UserCenterActivity;
import com.zenteno.youxihezi.network.RequestThread;
import com.zenteno.youxihezi.network.UpdateTask;
import com.zenteno.youxihezi.util.AppUtils;

import java.time.Duration;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * My games, opened as the user centre's row opens it. The list is what the start's scan of the
 * installed packages found among the game box's games.
 */
@RunWith(RobolectricTestRunner.class)
public class MygameActivityTest {

	/**
	 * Tests install and remove packages on this manager's shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final PackageManager pm = app.getPackageManager();

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// AppUtils keeps these values statically, so values from an earlier test would leak into
		// the scan and the badge.
		AppUtils.gameList.clear();
		AppUtils.newGameCount = 0;
		// the download database outlives a test (its helper is kept statically)
		app.getContentResolver().delete(DownLoadProvider.CONTENT_URI, null, null);
		// the game box's package list, as the market fetches it
		new RequestThread(app, 117, "http://data.gamehost.example/YouXi.ashx?action=getallgame", new Handler()).start();
		// The request posts its answer through a Handler on the main looper, so the looper is
		// idled until the file names a box game.
		idleUntil(() -> AppUtils.readInternalFile(app, "allgames").contains("com.example.sanguo"));
	}

	private void install(String pkg, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(pm).installPackage(info);
		// A launcher activity lets the package be opened by its launch intent, which the row's
		// open button relies on.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		// Only the mobile network is set; Wi-Fi keeps whatever state it has. The two enums share
		// the names CONNECTED and DISCONNECTED, so valueOf maps one to the other.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_MOBILE, 0, true, state));
	}

	/** Two box games installed (星辰传说 older than the server's) and one other app; the start scans them. */
	private void scanAtStart() throws Exception {
		install("com.example.xingchen", "2.0.0");
		install("com.example.sanguo", "1.5.3");
		install("com.other.notes", "1.0");
		WelcomActivity start = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		// Only the two box games are found, because the third package is not in the box's list.
		idleUntil(() -> AppUtils.gameList.size() == 2);
		// the splash stays: the main tabs are not part of these tests
		start.handler.removeCallbacksAndMessages(null);
		// Empties the started-activity queue so nextStarted later returns only what the tests
		// trigger.
		while (nextStarted() != null) {
		}
	}

	private static void settle() {
		// 100 ms of looper time lets the work the screen posted run before the test reads its
		// views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** My games, opened from this user centre's row. */
	private static MygameActivity open(UserCenterActivity centre) {
		centre.findViewById(R.id.user_game).performClick();
		MygameActivity screen = Robolectric.buildActivity(MygameActivity.class,
				shadowOf(centre).getNextStartedActivity()).setup().get();
		settle();
		return screen;
	}

	private static MygameActivity open() {
		return open(AccountTest.centreTab());
	}

	private static View row(MygameActivity screen, int position) {
		// getChildAt counts the laid-out children, so it matches the row position only while the
		// list is unscrolled, as it is with these two rows.
		return ((ListView) screen.findViewById(R.id.mygame_list)).getChildAt(position);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void listShowsTheScannedGamesTheirUpdatesAndOneOpenRow() throws Exception {
		// Opened before any scan, so the game list is empty.
		MygameActivity empty = open();
		assertEquals(View.VISIBLE, empty.emptyLayout.getVisibility());

		scanAtStart();
		// The update check answers after the scan. One game, xingchen at 2.0.0, has a newer
		// version on the server.
		idleUntil(() -> AppUtils.newGameCount == 1);
		MygameActivity screen = open();
		ListView list = (ListView) screen.findViewById(R.id.mygame_list);
		assertEquals(2, list.getCount());
		assertEquals(View.GONE, screen.emptyLayout.getVisibility());
		assertEquals(View.VISIBLE, screen.updateLayout.getVisibility());
		assertEquals("1", screen.updateCountText.getText().toString());
		// the game with an update comes first and offers it
		assertEquals("更新: v2.1.0", ((TextView) row(screen, 0).findViewById(R.id.tv_update)).getText().toString());
		assertEquals("打开", ((TextView) row(screen, 1).findViewById(R.id.game_update)).getText().toString());

		// Only one row shows its action panel at a time: tapping a row opens it and closes the
		// other.
		shadowOf(list).performItemClick(0);
		settle();
		assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.rl_update).getVisibility());
		shadowOf(list).performItemClick(1);
		settle();
		assertEquals(View.GONE, row(screen, 0).findViewById(R.id.rl_update).getVisibility());
		assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.rl_update).getVisibility());
		// a second tap closes the open row
		shadowOf(list).performItemClick(1);
		settle();
		assertEquals(View.GONE, row(screen, 1).findViewById(R.id.rl_update).getVisibility());
	}

	@Test
	public void rowActionsOpenTheGamesPagesUpdateOpenAndUninstall() throws Exception {
		scanAtStart();
		idleUntil(() -> AppUtils.newGameCount == 1);
		MygameActivity screen = open();
		View first = row(screen, 0);
		// Row 0 is the game with the update, which is game 1 on the server.
		first.findViewById(R.id.game_strategy).performClick();
		Intent strategy = nextStarted();
		assertEquals(GameDetailActivity.class.getName(), strategy.getComponent().getClassName());
		// ACTION_GAME carries the view id of the detail tab to open. game_id is an int here, but
		// the forum below gets it as a string.
		assertEquals(R.id.game_detail_strategy, strategy.getIntExtra("ACTION_GAME", 0));
		assertEquals(1, strategy.getIntExtra("game_id", 0));
		first.findViewById(R.id.game_pkg).performClick();
		assertEquals(R.id.game_detail_package, nextStarted().getIntExtra("ACTION_GAME", 0));
		first.findViewById(R.id.game_bbs).performClick();
		Intent forum = nextStarted();
		assertEquals(TopicListActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("1", forum.getStringExtra("game_id"));

		// Queues a download of type 1 for the package. A second tap finds it already queued and
		// only toasts.
		first.findViewById(R.id.game_update).performClick();
		assertTrue(screen.downloadManager.existsByPkgNameAndType("com.example.xingchen", 1));
		first.findViewById(R.id.game_update).performClick();
		assertEquals("星辰传说 正在下载中...", ShadowToast.getTextOfLatestToast());

		View second = row(screen, 1);
		second.findViewById(R.id.game_update).performClick();
		// The up-to-date game's button opens that game by its launch intent.
		assertEquals("com.example.sanguo", nextStarted().getComponent().getPackageName());
		second.findViewById(R.id.game_uninstall).performClick();
		Intent uninstall = nextStarted();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// The package is removed before the result is delivered. On RESULT_OK, both the list and
		// AppUtils.gameList lose the removed game.
		shadowOf(pm).removePackage("com.example.sanguo");
		shadowOf(screen).receiveResult(uninstall, Activity.RESULT_OK, null);
		assertEquals(1, ((ListView) screen.findViewById(R.id.mygame_list)).getCount());
		assertEquals("com.example.xingchen", AppUtils.gameList.get(0).getProductID());
	}

	@Test
	public void updateAllNeedsTheNetworkAndQueuesEachUpdateOnce() throws Exception {
		scanAtStart();
		idleUntil(() -> AppUtils.newGameCount == 1);
		MygameActivity screen = open();
		setOnline(false);
		screen.oneKeyUpdateButton.performClick();
		assertEquals(app.getString(R.string.notnet), ShadowToast.getTextOfLatestToast());
		assertTrue(!screen.downloadManager.existsByPkgNameAndType("com.example.xingchen", 1));

		setOnline(true);
		screen.oneKeyUpdateButton.performClick();
		assertTrue(screen.downloadManager.existsByPkgNameAndType("com.example.xingchen", 1));
		// sanguo is up to date, so one-key update queues only xingchen.
		assertTrue(!screen.downloadManager.existsByPkgNameAndType("com.example.sanguo", 1));
		screen.oneKeyUpdateButton.performClick();
		// Pressing again with every update queued only toasts.
		assertEquals("正在更新所有游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUpdateCheckArrivingLaterRefreshesTheOpenList() throws Exception {
		// scanned offline: the list is known, its updates not yet
		setOnline(false);
		scanAtStart();
		MygameActivity screen = open();
		// Without the check's answer, the screen shows allGamesText instead of the update count.
		assertEquals(View.VISIBLE, screen.allGamesText.getVisibility());
		assertEquals(View.GONE, screen.updateLayout.getVisibility());

		setOnline(true);
		// Sends the same kind of check the start does: package names and versions as
		// comma-separated lists in matching order, so 1.5.3 belongs to sanguo and 2.0.0 to
		// xingchen.
		new UpdateTask(app, 112, "http://games.example/YouXi.ashx?action=getmygames", new Handler(),
				Arrays.<NameValuePair>asList(new BasicNameValuePair("productIDs", "com.example.sanguo,com.example.xingchen"),
						new BasicNameValuePair("versions", "1.5.3,2.0.0"))).start();
		// The open screen refreshes when the answer arrives, without being reopened.
		idleUntil(() -> screen.updateLayout.getVisibility() == View.VISIBLE);
		assertEquals("1", screen.updateCountText.getText().toString());
		assertEquals(View.GONE, screen.allGamesText.getVisibility());
	}

	@Test
	public void closingReturnsOkAndAnnouncesTheUpdateCount() {
		UserCenterActivity centre = AccountTest.centreTab();
		View badge = centre.findViewById(R.id.user_center_game_number);
		assertEquals(View.GONE, badge.getVisibility());
		// an update found while my games is open shows on the centre once it closes
		AppUtils.newGameCount = 1;
		MygameActivity screen = open(centre);
		screen.findViewById(R.id.bt_back).performClick();
		assertTrue(screen.isFinishing());
		// The screen's result code is handed to the centre by hand, as the system would on return.
		shadowOf(centre).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The last broadcast sent must announce the change, with add set to the number of updates.
		Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.zenteno.youxihezi.appupdatenumnumchanged", sent.getAction());
		assertEquals(1, sent.getIntExtra("add", 0));
	}
}
