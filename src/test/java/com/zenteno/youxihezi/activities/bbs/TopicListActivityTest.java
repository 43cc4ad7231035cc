package com.zenteno.youxihezi.activities.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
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

import stubserver.StubServer;

/** The topic list of a plate, opened as the game circle's forum button and a game's discuss button open it. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static TopicListActivity open(String game, String gameId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class);
		if (game != null) {
			intent.putExtra("game", game).putExtra("game_id", gameId);
		}
		return Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
	}

	private static long loaded(TopicListActivity list) {
		return list.topics.stream().filter(t -> t != null).count();
	}

	private static void touch(RefreshListView list, int action, float y) {
		list.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
	}

	@Test
	public void pagesLoadMoreAndPullToRefreshStartsOver() throws Exception {
		TopicListActivity list = open(null, null);
		BbsTests.await(() -> loaded(list) == 10);
		// the public area holds every plate's topics, the pinned one first
		assertEquals(1, list.topics.stream().filter(t -> t != null).findFirst().get().getID());

		RefreshListView view = list.topicListView;
		view.onScroll(view, 0, list.topics.size(), list.topics.size());
		view.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		BbsTests.await(() -> loaded(list) == 12);
		assertEquals(0, view.getFooterViewsCount());

		view.onScroll(view, 0, 1, list.topics.size());
		touch(view, MotionEvent.ACTION_DOWN, 10);
		touch(view, MotionEvent.ACTION_MOVE, 2000);
		touch(view, MotionEvent.ACTION_MOVE, 2000);
		touch(view, MotionEvent.ACTION_UP, 2000);
		BbsTests.await(() -> loaded(list) == 10);
		assertEquals(1, view.getFooterViewsCount());
	}

	@Test
	public void gamePlateShowsItsCardAndThePlatePickerSwitches() throws Exception {
		TopicListActivity list = open("星辰传说", "1");
		BbsTests.await(() -> list.gameLayout.getVisibility() == View.VISIBLE && loaded(list) > 0);
		assertEquals("星辰传说", list.gameNameView.getText().toString());
		assertTrue(list.topics.stream().allMatch(t -> t.getGameID() == 1));
		assertTrue(list.downloadButton.isEnabled());

		TextView title = (TextView) list.findViewById(R.id.common_title);
		title.performClick();
		BbsTests.await(() -> list.plateAdapter != null);
		for (int i = 0; i < list.plateAdapter.getCount(); i++) {
			if ("三国烽火".equals(list.plateAdapter.getPlate(i).getName())) {
				list.plateGridView.performItemClick(null, i, i);
			}
		}
		assertEquals("三国烽火", title.getText().toString());
		BbsTests.await(() -> "三国烽火".equals(list.gameNameView.getText().toString()) && loaded(list) > 0
				&& list.topics.get(0).getGameID() == 2);
		assertTrue(list.topics.stream().allMatch(t -> t.getGameID() == 2));
		assertEquals(2, HistoryDao.getRecentHistory().get(0).getGameID());
	}

	@Test
	public void topicsOpenWithTheirPlateAuthorsAndNewTopicNeedsLogin() throws Exception {
		TopicListActivity list = open(null, null);
		BbsTests.await(() -> loaded(list) == 10);
		int row = list.topics.get(0) == null ? 1 : 0;
		Topic topic = list.topics.get(row);
		// position 0 of the list view is its pull header
		list.topicListView.performItemClick(null, row + 1, row);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(ReplyListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(topic.getID(), opened.getIntExtra("TOPIC", 0));
		assertEquals(topic.getGameID() + "", opened.getStringExtra("TOPIC_GAME"));

		list.topicAdapter.getView(row, null, list.topicListView).findViewById(R.id.topic_author).performClick();
		Intent user = shadowOf(list).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(topic.getUserID(), user.getIntExtra("user_id", 0));

		list.findViewById(R.id.send_topic).performClick();
		assertEquals(UserLoginActivity.class.getName(), BbsTests.started(list));
		BbsTests.login(list, 1, "test");
		list.findViewById(R.id.send_topic).performClick();
		Intent send = shadowOf(list).getNextStartedActivity();
		assertEquals(SendTopicActivity.class.getName(), send.getComponent().getClassName());
		assertEquals("0", send.getStringExtra("TOPIC_PLATE"));
	}
}
