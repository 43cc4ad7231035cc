/*
 * Robolectric tests for the forum ranking and the open-server lists. Each screen is opened by
 * clicking an entry on a fresh GameCircleActivity and building the target from the Intent that
 * click started. The helpers idleUntil, loadMore and nextStarted come from GamecenterActivityTest.
 * Row lookups unwrap the list's HeaderViewListAdapter, so positions and counts refer to data rows
 * only. tearDown drops the copies that StandIn.addCopies put into the server lists, so they never
 * leak into another test.
 */
package com.zenteno.youxihezi.activities.ranking;

import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.idleUntil;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.loadMore;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.activities.circle.GameCircleActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.measure.MeasureListActivity;
import com.zenteno.youxihezi.activities.user.detail.UserDetailActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.views.PullAndLoadListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The forum ranking and the open-server lists, opened from the game circle. */
@RunWith(RobolectricTestRunner.class)
public class ForumListsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StubServer.start();
	}

	@After
	public void tearDown() {
		// Removes the copied open-server rows added in
		// serverListsShowOpenThenTestServersAndOpenTheirGames.
		StandIn.dropCopies();
	}

	/** Opens the screen that the game circle's entry starts. */
	private static <T extends Activity> T openFromCircle(Class<T> screen, int entry) {
		Robolectric.buildActivity(GameCircleActivity.class).setup().get().findViewById(entry).performClick();
		// nextStarted supplies the Intent the entry click just started, so the screen opens with
		// the extras the circle gives it.
		return Robolectric.buildActivity(screen, nextStarted()).setup().get();
	}

	/** The rows' own adapter behind the list's footer. */
	private static Adapter rows(View page, int listId) {
		// The list wraps its adapter in a HeaderViewListAdapter because it has a header or footer.
		// Unwrapping leaves out the footer row, so getCount and positions are rows only.
		return ((HeaderViewListAdapter) ((ListView) page.findViewById(listId)).getAdapter()).getWrappedAdapter();
	}

	private static String rowText(View page, int listId, int position, int textId) {
		// A null convertView and null parent make the adapter inflate and bind a fresh row for the
		// position.
		return ((TextView) rows(page, listId).getView(position, null, null).findViewById(textId)).getText().toString();
	}

	/** The view of the pager's page. */
	private static View page(MeasureListActivity screen, int index) {
		// Returns null until the fragment's view exists, which rowCount turns into -1.
		return ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.measure_pager)).getAdapter()).getItem(index).getView();
	}

	private static int rowCount(View page) {
		// A -1 for a page not yet created keeps an idleUntil equality waiting instead of throwing
		// a NullPointerException.
		return page == null ? -1 : rows(page, R.id.fragment_list).getCount();
	}

	private static String myRank(RankingActivity screen) {
		return ((TextView) screen.findViewById(R.id.ranking_my)).getText().toString();
	}

	@Test
	public void rankingShowsTheSignedInUsersPlaceForEachList() throws Exception {
		String key;
		// Reads the whole response body as UTF-8 and uses it as the key that both the preferences
		// and the encrypted user id share.
		try (InputStream in = new URL("http://www.keyhost.example/api/GetRsaKey?").openStream()) {
			key = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		new AppPrefs(app).putString("rsapbk", key);
		LoginInfo user = new LoginInfo();
		user.setId(2);
		user.setUserid(CryptoUtils.encrypt("2", key));
		LoginStore.saveLoginInfo(app, user);
		RankingActivity screen = openFromCircle(RankingActivity.class, R.id.game_circle_ranking);
		// 小明 has the fewest topics of the two users
		idleUntil(() -> myRank(screen).equals("我的排名：2"));
		// Switching to the points list loads the user's place there, shown in integrelRank. Row 1
		// of the third fragment then shows 20 points.
		screen.findViewById(R.id.ranking_integrel).performClick();
		idleUntil(() -> "2".equals(screen.integrelRank));
		assertEquals("积分数：20", rowText(screen.fragments.get(2).getView(), android.R.id.list, 1, R.id.ranking_text));
	}

	@Test
	public void rankingAsksASignedOutUserToSignIn() throws Exception {
		RankingActivity screen = openFromCircle(RankingActivity.class, R.id.game_circle_ranking);
		// Waits for the first list's data, so the rank line has been filled by the time it is
		// read.
		idleUntil(() -> !((RankingFragment) screen.fragments.get(0)).hasNoData());
		assertEquals("我的排名：请登录", myRank(screen));
		// a tapped user opens that user's detail
		View topics = screen.fragments.get(0).getView();
		rows(topics, android.R.id.list).getView(0, null, null).performClick();
		Intent detail = nextStarted();
		assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail gets the tapped user's ID as "user_id".
		assertEquals(((UserInfo) rows(topics, android.R.id.list).getItem(0)).getID(), detail.getIntExtra("user_id", 0));
		// Tapping a row leaves the signed-out rank prompt unchanged.
		assertEquals("我的排名：请登录", myRank(screen));
	}

	@Test
	public void serverListsShowOpenThenTestServersAndOpenTheirGames() throws Exception {
		// 16 open servers: a page of 15 and one more
		StandIn.addCopies("openservers", 14, 1);
		MeasureListActivity screen = openFromCircle(MeasureListActivity.class, R.id.game_circle_measure);
		// The first page holds 15 of the 16 open servers.
		idleUntil(() -> rowCount(page(screen, 0)) == 15);
		assertEquals("星辰传说", rowText(page(screen, 0), R.id.fragment_list, 0, R.id.name));
		rows(page(screen, 0), R.id.fragment_list).getView(0, null, null).performClick();
		Intent row = nextStarted();
		assertEquals(1, row.getIntExtra("game_id", 0));
		// getIntExtra defaults to 0, so this also passes when no ACTION_GAME extra is set at all.
		assertEquals(0, row.getIntExtra("ACTION_GAME", 0));
		// The row's package button opens the game detail too, but with ACTION_GAME set to the
		// detail's package section id.
		rows(page(screen, 0), R.id.fragment_list).getView(1, null, null).findViewById(R.id.measure_package).performClick();
		Intent detail = nextStarted();
		assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("game_id", 0));
		assertEquals(R.id.game_detail_package, detail.getIntExtra("ACTION_GAME", 0));
		// its end loads the second page (the first page again would make 30)
		loadMore((PullAndLoadListView) page(screen, 0).findViewById(R.id.fragment_list));
		idleUntil(() -> rowCount(page(screen, 0)) == 16);
		// The test-servers tab fills the pager's second page, which holds a single row.
		screen.findViewById(R.id.measure_test_services).performClick();
		idleUntil(() -> rowCount(page(screen, 1)) == 1);
		assertEquals("仙侠删档内测", rowText(page(screen, 1), R.id.fragment_list, 0, R.id.type));
	}
}
