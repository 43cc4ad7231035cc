/*
 * Robolectric tests that drive the user centre and the screens it opens against a stub server
 * whose named lists (users, jifenlogs, checkins, bbstopics, favorites) the tests fill with JSON
 * rows. Each test logs a user in through StandIn, builds an activity, clicks its views and checks
 * the intents it starts, the texts it shows and the rows left on the server. Asynchronous loading
 * is met with StandIn.await and idleUntil. Paging errors are made with StandIn.down,
 * StandIn.failing or a swapped StubServer action. Stub lists and the plate database are shared
 * between tests, so several tests take their added rows out again in finally blocks.
 */
package com.zenteno.youxihezi.activities.user;

import static com.zenteno.youxihezi.activities.user.AccountTest.fromCentre;
import static com.zenteno.youxihezi.activities.user.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.activities.MygameActivity;
import com.zenteno.youxihezi.activities.SetActivity;
import com.zenteno.youxihezi.activities.bbs.ReplyListActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.detail.UserDetailActivity;
import com.zenteno.youxihezi.activities.user.enshrine.EnshrineActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.LoadMoreView;
import com.zenteno.youxihezi.views.MyPaihangView;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The user centre and the screens it opens: user page, my topics, points record, favourites. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each one builds its activities on what StandIn.start
		// prepares.
		StandIn.start();
	}

	private static String started(Activity a) {
		// Robolectric's getNextStartedActivity takes the intent off the queue, so successive calls
		// see successive starts. If nothing was started, this throws a NullPointerException
		// instead of returning a name.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static void add(String list, String json) {
		// The row stays in the shared stub list after the test unless a test removes it.
		StubServer.list(list).add(JsonParser.parseString(json));
	}

	/** The favourites opened from the user centre; a fast answer would come before the pager's first layout adds its pages. */
	private static EnshrineActivity favourites() throws InterruptedException {
		return StandIn.answeredBeforeLayout(EnshrineActivity.class, fromCentre(R.id.user_collection));
	}

	/** The view of the favourites page at this position (FragmentPagerAdapter's tag). */
	private static View page(EnshrineActivity a, int position) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". A page
		// not yet created gives null here.
		android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.enshrine_pager + ":" + position);
		return f == null ? null : f.getView();
	}

	/** The rows a list shows, its footer left out. */
	private static int rows(ListView list) {
		// getCount includes footer views, so ten rows with a loading footer count as 11 and give
		// 10.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** The list as a scroll settling on its last row leaves it. */
	private static void scrollToEnd(PullAndLoadListView list) {
		// Reports the first row as visible and the visible count equal to the total, so the last
		// row counts as shown. The idle state then lets the list act on reaching its end; for 11
		// items the call is onScroll(list, 0, 11, 11).
		list.onScroll(list, 0, list.getCount(), list.getCount());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void centreAsksForLoginThenShowsTheUserAndOpensItsRows() throws Exception {
		// A static value, read when the centre is built; it is reset below so later tests do not
		// see 2.
		AppUtils.newGameCount = 2;
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		assertEquals("未登录，点击登录", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
		assertEquals("2", ((TextView) a.findViewById(R.id.user_center_game_number)).getText().toString());
		AppUtils.newGameCount = 0;
		// While logged out, each of these rows, the avatar and the package row included, leads to
		// the login screen.
		for (int row : new int[] { R.id.user_topic, R.id.user_intergel, R.id.user_collection, R.id.user_info, R.id.user_logo, R.id.user_package }) {
			a.findViewById(row).performClick();
			assertEquals(UserLoginActivity.class.getName(), started(a));
		}

		StandIn.login(1, 120, 3);
		// Stands in for the login screen returning success, so the centre refreshes with the user
		// just logged in.
		shadowOf(a).receiveResult(new Intent(a, UserLoginActivity.class), Activity.RESULT_OK, null);
		assertEquals("user1", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
		CharSequence jifen = ((TextView) a.findViewById(R.id.user_jifen)).getText();
		assertEquals("积分：120", jifen.toString());
		// The coloured span starts at index 3, just after the three characters "积分：", so only the
		// number is coloured.
		assertEquals(3, ((Spanned) jifen).getSpanStart(((Spanned) jifen).getSpans(0, jifen.length(), ForegroundColorSpan.class)[0]));
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_level_ll).getVisibility());
		assertEquals(1, ((LinearLayout) a.findViewById(R.id.user_medals)).getChildCount());

		// Parallel arrays: rows[i] must open screens[i], so both keep the same length and order.
		int[] rows = { R.id.user_topic, R.id.user_intergel, R.id.user_collection, R.id.user_info, R.id.user_center_settings, R.id.user_game };
		Class<?>[] screens = { UserCommentActivity.class, IntegralRecordActivity.class, EnshrineActivity.class, UserSettingActivity.class,
				SetActivity.class, MygameActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started(a));
		}
	}

	@Test
	public void avatarTapPicksAndUploads() throws Exception {
		StandIn.login(2, 20, 1);
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		a.findViewById(R.id.user_logo).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 300 by 300 JPEG in the cache dir, returned below as the picked image's file URI.
		File picked = new File(StandIn.context().getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		toast("上传成功！");
		// The upload is checked on the stub server: the user's stored AvatarUrl must carry the
		// upload prefix.
		assertTrue(StubServer.find("users", "ID", 2).get("AvatarUrl").getAsString().startsWith("http://img.gameportal.example/upload/"));
	}

	@Test
	public void userPageShowsTabsLoadsMoreAndOpensATopic() throws Exception {
		// Twelve log rows for user 1, so a first page of ten leaves more to load.
		for (int i = 0; i < 12; i++)
			add("jifenlogs", "{\"UserID\":1,\"Jifen\":1,\"Description\":\"签到\",\"CreateDate\":\"/Date(1300000000000)/\"}");
		add("checkins", "{\"UserID\":\"1\",\"Content\":\"今天也来了\",\"CreateDate\":\"/Date(1400000000000)/\"}");
		Intent intent = new Intent(StandIn.context(), UserDetailActivity.class).putExtra("user_id", 1);
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
		LoadMoreView topics = (LoadMoreView) a.findViewById(R.id.topic_list);
		// Topics arrive asynchronously; waiting for two rows also gives the header fields time to
		// fill.
		StandIn.await(() -> topics.getChildCount() >= 2);
		assertEquals("test", ((TextView) a.findViewById(R.id.user_detail_name)).getText().toString());
		assertEquals("120", ((TextView) a.findViewById(R.id.user_integral_count)).getText().toString());
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.user_medal)).getChildCount());
		// the user's topics, newest first; a row opens the topic with its plate's game id as text
		JsonObject newest = StubServer.newest(StubServer.filter("bbstopics", t -> t.get("UserID").getAsInt() == 1), "CreateDate")
				.get(0).getAsJsonObject();
		topics.getChildAt(0).performClick();
		Intent topic = shadowOf(a).getNextStartedActivity();
		assertEquals(ReplyListActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(newest.get("ID").getAsInt(), topic.getIntExtra("TOPIC", 0));
		assertEquals(newest.get("GameID").getAsString(), topic.getStringExtra("TOPIC_GAME"));

		a.findViewById(R.id.user_integral).performClick();
		LoadMoreView logs = (LoadMoreView) a.findViewById(R.id.log_list);
		StandIn.await(() -> logs.getAdapter().getCount() == 10);
		assertEquals(View.GONE, topics.getVisibility());
		// a full page leaves more to load: scrolling to the bottom brings the next page
		a.findViewById(R.id.user_detail_scroll).scrollTo(0, 100000);
		StandIn.await(() -> logs.getAdapter().getCount() == 15);

		a.findViewById(R.id.user_sign).performClick();
		LoadMoreView signs = (LoadMoreView) a.findViewById(R.id.sign_list);
		StandIn.await(() -> signs.getAdapter().getCount() == 1);
		// The tab last tapped is the one marked selected.
		assertTrue(a.findViewById(R.id.user_sign).isSelected());
	}

	@Test
	public void userPageTabsWaitForTheUserAndAFailedPageIsAskedAgain() throws Exception {
		Intent intent = new Intent(StandIn.context(), UserDetailActivity.class).putExtra("user_id", 2);
		// the user's info does not come: the tabs do nothing
		try (AutoCloseable down = StandIn.down("getuser")) {
			UserDetailActivity failed = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
			// The condition is never true, so this just lets pending work run up to its limit of
			// 500.
			StandIn.idleUntil(() -> false, 500, null);
			failed.findViewById(R.id.user_integral).performClick();
			failed.findViewById(R.id.user_topic).performClick();
		}

		// a later page that fails is asked for again by the next scroll
		while (StubServer.filter("jifenlogs", l -> l.get("UserID").getAsInt() == 2).size() < 12)
			add("jifenlogs", "{\"UserID\":2,\"Jifen\":1,\"Description\":\"签到\",\"CreateDate\":\"/Date(1300000000000)/\"}");
		UserDetailActivity a = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
		LoadMoreView logs = (LoadMoreView) a.findViewById(R.id.log_list);
		// The adapter appears once the user's info has come, which the tabs wait for.
		StandIn.await(() -> logs.getAdapter() != null);
		a.findViewById(R.id.user_integral).performClick();
		StandIn.await(() -> logs.getAdapter().getCount() == 10);
		// The next-page request fails during the scroll, so the count stays at ten.
		StandIn.failing("getuserprofilebyuserid", () -> a.findViewById(R.id.user_detail_scroll).scrollTo(0, 100000));
		assertEquals(10, logs.getAdapter().getCount());
		// a request sent while the server was down answers first (the list asks again when its footer goes)
		StandIn.idleUntil(() -> false, 500, null);
		// Scrolling back to the top and then to the bottom again fires a fresh end-of-scroll,
		// which asks for the failed page once more.
		a.findViewById(R.id.user_detail_scroll).scrollTo(0, 0);
		a.findViewById(R.id.user_detail_scroll).scrollTo(0, 100000);
		StandIn.await(() -> logs.getAdapter().getCount() == 12);
	}

	@Test
	public void myTopicsLoadMoreAndOpen() throws Exception {
		// Topics 100 to 115 for user 2 in plate 99. CreateDate rises with i, so 115 is the newest.
		for (int i = 0; i < 16; i++)
			add("bbstopics", "{\"ID\":" + (100 + i) + ",\"GameID\":99,\"Title\":\"话题" + i + "\",\"Content\":\"\",\"ToGameID\":0,\"UserID\":2,"
					+ "\"IsBest\":0,\"IsCommend\":0,\"IsTop\":0,\"Pictures\":[],\"CreateDate\":\"/Date(" + (1300000000000L + i) + ")/\","
					+ "\"UpdateDate\":\"/Date(1300000000000)/\",\"DeviceName\":\"\"}");
		// the stored forum plates (the database outlives a test) with one more; both put back afterwards
		new FavoriteDao(StandIn.context());
		// A copy is taken, so stored stays as it was and can be put back in the finally block.
		List<Plate> stored = FavoriteDao.getAllPlates(), plates = new ArrayList<Plate>(stored);
		plates.add(new Plate(99, "测试版块"));
		FavoriteDao.replacePlates(plates);
		try {
			StandIn.login(2, 20, 1);
			UserCommentActivity a = Robolectric.buildActivity(UserCommentActivity.class, fromCentre(R.id.user_topic)).setup().get();
			// The first page holds 15 topics; the end scroll below loads the rest.
			StandIn.await(() -> a.topics.size() == 15);
			scrollToEnd(a.listView);
			// The total counts every topic of user 2 on the server, not only the 16 added here.
			int all = StubServer.filter("bbstopics", t -> t.get("UserID").getAsInt() == 2).size();
			StandIn.await(() -> a.topics.size() == all);
			// The list position of topic 115 is passed both as the position and as the row id.
			int row = a.topics.indexOf(a.topics.stream().filter(t -> t.getID() == 115).findFirst().get());
			a.listView.performItemClick(null, row, row);
			Intent topic = shadowOf(a).getNextStartedActivity();
			assertEquals(115, topic.getIntExtra("TOPIC", 0));
			// The title comes from plate 99, added above, which is looked up through the topic's
			// GameID.
			assertEquals("测试版块", topic.getStringExtra("TOPIC_title"));
		} finally {
			FavoriteDao.replacePlates(stored);
			// Removes the added topics by their GameID 99, along with any other topic in that
			// plate.
			StubServer.list("bbstopics").asList().removeIf(t -> t.getAsJsonObject().get("GameID").getAsInt() == 99);
		}
	}

	@Test
	public void pointsRecordShowsMyPointsAndTheLog() throws Exception {
		StandIn.login(1, 120, 3);
		IntegralRecordActivity a = Robolectric.buildActivity(IntegralRecordActivity.class, fromCentre(R.id.user_intergel)).setup().get();
		assertEquals("我的积分：120", ((TextView) a.findViewById(R.id.ranking_my)).getText().toString());
		StandIn.await(() -> a.logs.size() >= 3);
		// Row 0 holds a spending and row 1 a gain, in the order the server answers for user 1.
		View cost = a.adapter.getView(0, null, null), gain = a.adapter.getView(1, null, null);
		assertEquals("+50", ((TextView) gain.findViewById(R.id.record_jifen)).getText().toString());
		assertEquals("-30", ((TextView) cost.findViewById(R.id.record_jifen)).getText().toString());
		// Points spent are shown in green.
		assertEquals(a.getResources().getColor(R.color.green), ((TextView) cost.findViewById(R.id.record_jifen)).getCurrentTextColor());
	}

	@Test
	public void favouriteGamesOpenCancelOneAndCancelAll() throws Exception {
		for (int g = 1; g <= 3; g++)
			add("favorites", "{\"ID\":" + (200 + g) + ",\"ToID\":" + g + ",\"TYPE\":1,\"UserID\":\"61\"}");
		StandIn.login(61, 0, 1);
		EnshrineActivity a = favourites();
		MyPaihangView games = (MyPaihangView) a.findViewById(R.id.enshrine_game_ph);
		StandIn.await(() -> games.getChildCount() == 3);
		games.getChildAt(1).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("game_id", 0));
		// un-favourited in its detail, the game leaves the list on return
		shadowOf(a).receiveResult(detail, 14, new Intent().putExtra("id", 2));
		assertEquals(2, games.getChildCount());

		// Cancelling a row's favourite asks the server, so the row goes only after an answer.
		games.getChildAt(0).findViewById(R.id.btn_paihang_enshrine).performClick();
		StandIn.await(() -> games.getChildCount() == 1);
		// Page 0 is the games tab; its cancel-all bar shows while games remain.
		assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.ph_ll).getVisibility());
		page(a, 0).findViewById(R.id.cancel_all).performClick();
		// Cancel-all only acts after its dialog is confirmed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		StandIn.await(() -> games.getChildCount() == 0);
		// the game left in its detail screen is that screen's to remove on the server
		assertEquals(1, StubServer.filter("favorites", f -> f.get("UserID").getAsString().equals("61")).size());
	}

	/** Removes the favourites that add gave this user, so that no other test meets them. */
	private static void dropFavourites(String user) {
		// Compares UserID as a string, matching how add stores it.
		StubServer.list("favorites").asList().removeIf(f -> f.getAsJsonObject().get("UserID").getAsString().equals(user));
	}

	/** A scroll of the game favourites that stops at their end as the finger lifts. */
	private static void stopAtEnd(ScrollView scroll) throws InterruptedException {
		// The child's full height is past the furthest scroll, so the view clamps to its end.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		// The finger lift is what makes the scroll count as stopped.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		StandIn.idleUntil(() -> false, 100, Duration.ofMillis(10));
	}

	@Test
	public void favouriteGamesLoadTheirNextPageOnceWhenAScrollStopsAtTheEnd() throws Exception {
		for (int f = 1; f <= 25; f++)
			add("favorites", "{\"ID\":" + (400 + f) + ",\"ToID\":" + (1 + f % 8) + ",\"TYPE\":1,\"UserID\":\"63\"}");
		try {
			StandIn.login(63, 0, 1);
			EnshrineActivity a = favourites();
			MyPaihangView games = (MyPaihangView) a.findViewById(R.id.enshrine_game_ph);
			// ten rows and the loading row
			StandIn.await(() -> games.getChildCount() == 11);
			ScrollView scroll = (ScrollView) page(a, 0).findViewById(R.id.scroll_enshrine);
			// a page that fails is asked for again
			StandIn.failing("getmyfavs", () -> stopAtEnd(scroll));
			// a second stop while the page is on its way asks for no other page
			CountDownLatch held = new CountDownLatch(1);
			// Wraps the real action so the request blocks on the latch, keeping the first page in
			// flight while both stops below happen.
			StubServer.Action real = StubServer.ACTIONS.get("getmyfavs");
			StubServer.ACTIONS.put("getmyfavs", r -> {
				held.await();
				return real.run(r);
			});
			try {
				stopAtEnd(scroll);
				stopAtEnd(scroll);
			} finally {
				// The real action goes back before the latch is released, so later requests are
				// not held.
				StubServer.ACTIONS.put("getmyfavs", real);
				held.countDown();
			}
			// 25 favourites fill two pages: twenty rows plus the loading row.
			StandIn.await(() -> games.getChildCount() == 21);
			// Waiting on afterwards shows that the second stop brought no duplicate page.
			StandIn.idleUntil(() -> false, 500, Duration.ofMillis(10));
			assertEquals(21, games.getChildCount());
		} finally {
			dropFavourites("63");
		}
	}

	@Test
	public void favouriteTopicsAndArticlesAskAFailedPageAgain() throws Exception {
		// Eleven topics (TYPE 2) and eleven articles (TYPE 3), so a first page of ten leaves one
		// row for the next page.
		for (int f = 1; f <= 11; f++) {
			add("favorites", "{\"ID\":" + (500 + f) + ",\"ToID\":" + f + ",\"TYPE\":2,\"UserID\":\"64\"}");
			add("favorites", "{\"ID\":" + (600 + f) + ",\"ToID\":" + f + ",\"TYPE\":3,\"UserID\":\"64\"}");
		}
		try {
			StandIn.login(64, 0, 1);
			EnshrineActivity a = favourites();
			for (int tab = 1; tab <= 2; tab++) {
				((ViewPager) a.findViewById(R.id.enshrine_pager)).setCurrentItem(tab);
				// An effectively final copy of tab, for the lambda.
				int shown = tab;
				// The fragment may not exist yet, so the wait checks for it before counting rows.
				StandIn.await(() -> page(a, shown) != null && rows((ListView) page(a, shown).findViewById(R.id.fragment_list)) == 10);
				PullAndLoadListView list = (PullAndLoadListView) page(a, tab).findViewById(R.id.fragment_list);
				StandIn.failing("getmyfavs", () -> scrollToEnd(list));
				// After the failed attempt, this second scroll must fetch the eleventh row.
				scrollToEnd(list);
				StandIn.await(() -> rows(list) == 11);
			}
		} finally {
			dropFavourites("64");
		}
	}

	@Test
	public void favouriteTopicsAndArticlesInTheirTabs() throws Exception {
		add("favorites", "{\"ID\":301,\"ToID\":2,\"TYPE\":2,\"UserID\":\"62\"}");
		add("favorites", "{\"ID\":302,\"ToID\":15,\"TYPE\":3,\"UserID\":\"62\"}");
		add("favorites", "{\"ID\":303,\"ToID\":16,\"TYPE\":3,\"UserID\":\"62\"}");
		StandIn.login(62, 0, 1);
		EnshrineActivity a = favourites();
		ViewPager pager = (ViewPager) a.findViewById(R.id.enshrine_pager);
		pager.setCurrentItem(1);
		ListView topics = (ListView) page(a, 1).findViewById(R.id.fragment_list);
		StandIn.await(() -> rows(topics) == 1);
		// The row view is built from the adapter and clicked directly, without being laid out in
		// the list.
		topics.getAdapter().getView(0, null, topics).performClick();
		Intent reply = shadowOf(a).getNextStartedActivity();
		assertEquals(ReplyListActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(2, reply.getIntExtra("TOPIC", 0));
		// un-favourited in the reply screen, the topic leaves the list on return
		shadowOf(a).receiveResult(reply, Activity.RESULT_OK, new Intent().putExtra("id", 2));
		assertEquals(0, rows(topics));

		pager.setCurrentItem(2);
		// The articles page may be created only after the switch, so the wait checks for it first.
		StandIn.await(() -> page(a, 2) != null && rows((ListView) page(a, 2).findViewById(R.id.fragment_list)) == 2);
		ListView articles = (ListView) page(a, 2).findViewById(R.id.fragment_list);
		assertEquals("赛事快讯 第2期", ((TextView) articles.getAdapter().getView(1, null, articles).findViewById(R.id.enshrine_title)).getText().toString());
		// Cancelling the second article removes it from the list and from the server.
		articles.getAdapter().getView(1, null, articles).findViewById(R.id.enshrine_cancle).performClick();
		StandIn.await(() -> rows(articles) == 1);
		assertEquals(1, StubServer.filter("favorites", f -> f.get("UserID").getAsString().equals("62") && f.get("TYPE").getAsInt() == 3).size());
	}
}
