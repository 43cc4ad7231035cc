/*
 * Opens topic lists the way the app does, by pressing a real button and building the list from the
 * intent that press started. It then checks paging, pull-to-refresh, plate switching, the
 * visited-plates row, a game plate's download card and the screens a list opens. In the public
 * area the topics list starts with a null entry that stands for its history row, so the helpers
 * count and test only non-null topics. Topics, plates and game cards arrive from the stub server
 * after setup, so every check waits through BbsTests.await.
 */
package com.zenteno.youxihezi.activities.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.activities.download.common.DownloadService;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.activities.user.detail.UserDetailActivity;
import com.zenteno.youxihezi.database.HistoryDao;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.views.RefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** The topic list of a plate, opened as the game circle's forum button and a game's discuss button open it. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** The topic list that the button starts, built from the intent the app sends. */
	private static TopicListActivity opened(Activity from, int button) {
		from.findViewById(button).performClick();
		// The intent is taken from the application's record of started activities, so the list
		// gets exactly the extras the button sent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
	}

	/** The public area, from the game circle's forum button. */
	private static TopicListActivity forum() {
		return opened(StandIn.tab(R.id.main_tab_circle), R.id.game_circle_discuss);
	}

	/** A game's plate, from the discuss button of its detail screen. */
	private static TopicListActivity discuss(int gameId) throws Exception {
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("game_id", gameId)).setup().get();
		// The discuss button is pressed only once the detail screen shows the game's name, that
		// is, after its detail answer has arrived.
		BbsTests.await(() -> ((TextView) detail.findViewById(R.id.game_detail_name)).length() > 0);
		return opened(detail, R.id.game_detail_discuss);
	}

	/** Picks the plate from the title's plate picker. */
	private static void pick(TopicListActivity list, String name) throws Exception {
		list.findViewById(R.id.common_title).performClick();
		// The picker's adapter is set once the plates have loaded. A name that matches no plate
		// clicks nothing, and the title assert below then fails.
		BbsTests.await(() -> list.plateGridView.getAdapter() != null);
		for (int i = 0; i < list.plateAdapter.getCount(); i++) {
			if (name.equals(list.plateAdapter.getPlate(i).getName())) {
				list.plateGridView.performItemClick(null, i, i);
			}
		}
		assertEquals(name, ((TextView) list.findViewById(R.id.common_title)).getText().toString());
	}

	/** Waits for the plate's topics and its game's card. */
	private static void shows(TopicListActivity list, int plate, String game) throws Exception {
		// Every entry must be non-null and belong to the given plate, so this suits only a game
		// plate; the public area's null history entry would keep it waiting.
		BbsTests.await(() -> loaded(list) > 0 && list.topics.stream().allMatch(t -> t != null && t.getGameID() == plate)
				&& list.gameLayout.getVisibility() == View.VISIBLE && game.equals(list.gameNameView.getText().toString()));
	}

	private static long loaded(TopicListActivity list) {
		// Skips the null history entry, so a public area showing ten topics counts 10, not 11.
		return list.topics.stream().filter(t -> t != null).count();
	}

	private static void touch(RefreshListView list, int action, float y) {
		// Down time, event time, x and meta state are all 0; only the action and y change between
		// calls.
		list.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
	}

	@Test
	public void pagesLoadMoreAndPullToRefreshStartsOver() throws Exception {
		TopicListActivity list = forum();
		BbsTests.await(() -> loaded(list) == 10);
		// the public area holds every plate's topics (other tests add some), the pinned one first
		int total = StubServer.list("bbstopics").size();
		assertEquals(1, list.topics.stream().filter(t -> t != null).findFirst().get().getID());

		RefreshListView view = list.topicListView;
		// Reporting every row as visible, with the last one at the end, and then going idle asks
		// for the next page.
		view.onScroll(view, 0, list.topics.size(), list.topics.size());
		view.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		BbsTests.await(() -> loaded(list) == total);
		// With nothing left to load, the footer is removed. The refresh below puts it back, which
		// the count of 1 checks.
		assertEquals(0, view.getFooterViewsCount());

		// A first visible row of 0 puts the list at its top, where a downward drag starts a pull.
		view.onScroll(view, 0, 1, list.topics.size());
		touch(view, MotionEvent.ACTION_DOWN, 10);
		touch(view, MotionEvent.ACTION_MOVE, 2000);
		touch(view, MotionEvent.ACTION_MOVE, 2000);
		touch(view, MotionEvent.ACTION_UP, 2000);
		// Releasing after the drag to y 2000 reloads from the first page, so the count drops back
		// to 10.
		BbsTests.await(() -> loaded(list) == 10);
		assertEquals(1, view.getFooterViewsCount());

		// pulled far enough, then back above where it started: the release still refreshes
		view.onScroll(view, 0, list.topics.size(), list.topics.size());
		view.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		BbsTests.await(() -> loaded(list) == total);
		view.onScroll(view, 0, 1, list.topics.size());
		touch(view, MotionEvent.ACTION_DOWN, 10);
		touch(view, MotionEvent.ACTION_MOVE, 2000);
		touch(view, MotionEvent.ACTION_MOVE, 2000);
		touch(view, MotionEvent.ACTION_MOVE, 5);
		touch(view, MotionEvent.ACTION_UP, 5);
		BbsTests.await(() -> loaded(list) == 10);
	}

	@Test
	public void gamePlateDownloadsItsGameAndSwitchesByPickerAndHistory() throws Exception {
		BbsTests.noStoredPlates();
		TopicListActivity list = discuss(4);
		shows(list, 4, "极速赛车");
		assertTrue(list.downloadButton.isEnabled());
		// Storage is mounted before the press because the download queue refuses to add anything
		// while external storage is unavailable, as DownloadFlowTest checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		list.downloadButton.performClick();
		// Type 1 is the game's package download, the same type DownloadFlowTest uses for APK rows.
		assertTrue(list.downloadManager.existsByPkgNameAndType("com.example.saiche", 1));
		assertEquals(DownloadService.class.getName(), shadowOf(list).getNextStartedService().getComponent().getClassName());

		pick(list, "三国烽火");
		shows(list, 2, "三国烽火");
		// Switching plates records the new game in the history, newest at index 0.
		assertEquals(2, HistoryDao.getRecentHistory().get(0).getGameID());
		// the public area's first row holds the plates visited last, newest first
		pick(list, "公共区");
		BbsTests.await(() -> loaded(list) == 10 && list.gameLayout.getVisibility() == View.GONE);
		ViewGroup history = (ViewGroup) list.topicAdapter.getView(0, null, list.topicListView);
		// Plate 4 was visited before plate 2, so the row shows plate 2 first and plate 4's button
		// is child 1.
		assertEquals("三国烽火", ((Button) history.getChildAt(0)).getText().toString());
		history.getChildAt(1).performClick();
		assertEquals("极速赛车", ((TextView) list.findViewById(R.id.common_title)).getText().toString());
		shows(list, 4, "极速赛车");
		// the card shows the game's download as queued
		assertFalse(list.downloadButton.isEnabled());
	}

	@Test
	public void topicsOpenWithTheirPlateAuthorsNewTopicNeedsLoginAndTheTopicsPlateComesBack() throws Exception {
		TopicListActivity list = forum();
		BbsTests.await(() -> loaded(list) == 10);
		// The public area may start with the null history entry; row skips it so that topic is a
		// real one.
		int row = list.topics.get(0) == null ? 1 : 0;
		Topic topic = list.topics.get(row);
		// position 0 of the list view is its pull header
		list.topicListView.performItemClick(null, row + 1, row);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(ReplyListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(topic.getID(), opened.getIntExtra("TOPIC", 0));
		// The plate goes to the reply screen as the topic's game id turned into a string.
		assertEquals(topic.getGameID() + "", opened.getStringExtra("TOPIC_GAME"));

		list.topicAdapter.getView(row, null, list.topicListView).findViewById(R.id.topic_author).performClick();
		Intent user = shadowOf(list).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(topic.getUserID(), user.getIntExtra("user_id", 0));

		list.findViewById(R.id.send_topic).performClick();
		// Without a login, the send button starts the login screen instead of the new-topic
		// screen.
		assertEquals(UserLoginActivity.class.getName(), BbsTests.started(list));
		BbsTests.login(list, 1, "test");
		list.findViewById(R.id.send_topic).performClick();
		Intent send = shadowOf(list).getNextStartedActivity();
		assertEquals(SendTopicActivity.class.getName(), send.getComponent().getClassName());
		// A new topic started from the public area carries plate "0".
		assertEquals("0", send.getStringExtra("TOPIC_PLATE"));

		// the topic screen comes back with the plate picked there
		shadowOf(list).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("game", "三国烽火").putExtra("game_id", "2"));
		shows(list, 2, "三国烽火");
	}
}
