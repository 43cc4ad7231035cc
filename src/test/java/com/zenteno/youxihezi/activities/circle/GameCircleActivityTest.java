/*
 * Checks the game circle tab's hub buttons and its daily sign-in dialog against the stub server.
 * Sign-in runs twice with the same login: the first answer counts a day and points, and the second
 * is refused. It then runs once more while the createcheckin action fails. Each hub check presses
 * a button and compares the class name of the screen it started.
 */
package com.zenteno.youxihezi.activities.circle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.activities.bbs.TopicListActivity;
import com.zenteno.youxihezi.activities.integral.PrizeListActivity;
import com.zenteno.youxihezi.activities.integral.TaskListActivity;
import com.zenteno.youxihezi.activities.measure.MeasureListActivity;
import com.zenteno.youxihezi.activities.news.NewsActivity;
import com.zenteno.youxihezi.activities.pkg.PkgListActivity;
import com.zenteno.youxihezi.activities.ranking.RankingActivity;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.util.LoginStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The game circle tab: the hub and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleActivityTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** The circle tab of the main tabs, as the start shows them. */
	private static GameCircleActivity openTab() {
		return StandIn.tab(R.id.main_tab_circle);
	}

	/**
	 * Presses the button and returns what BbsTests.started reports for the activity; callers
	 * compare the result with a class's getName().
	 */
	private static String started(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		return BbsTests.started(activity);
	}

	@Test
	public void hubShowsTodaysCountAndOpensEachScreen() throws Exception {
		GameCircleActivity circle = openTab();
		TextView msg = (TextView) circle.findViewById(R.id.topic_msg);
		BbsTests.await(() -> msg.getText().length() > 0);
		// The count arrives from the server after the tab is shown, hence the wait. The text must
		// be the label followed only by digits.
		assertTrue(msg.getText().toString().matches("今日:\\d+"));
		assertEquals(NewsActivity.class.getName(), started(circle, R.id.game_circle_news));
		assertEquals(TaskListActivity.class.getName(), started(circle, R.id.game_circle_take_integral));
		assertEquals(MeasureListActivity.class.getName(), started(circle, R.id.game_circle_measure));
		assertEquals(PrizeListActivity.class.getName(), started(circle, R.id.game_circle_integral));
		assertEquals(PkgListActivity.class.getName(), started(circle, R.id.game_circle_package));
		assertEquals(TopicListActivity.class.getName(), started(circle, R.id.game_circle_discuss));
		assertEquals(RankingActivity.class.getName(), started(circle, R.id.game_circle_ranking));
		// Back on the tab does not finish it; a dialog is shown instead.
		circle.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void signInNeedsLoginAndCountsOncePerDay() throws Exception {
		GameCircleActivity circle = openTab();
		assertEquals(UserLoginActivity.class.getName(), started(circle, R.id.game_circle_sign));

		// Only after this login does the sign button open the dialog rather than the login screen.
		BbsTests.login(circle, 2, "小明");
		// each round: the answer, then the days and points the next dialog shows
		String[][] rounds = { { "签到成功，小手一抖，积分已到手。", "已累计签到1天", "当前积分：20" }, { "今天你已经签到过了", "已累计签到2天", "当前积分：30" } };
		for (String[] round : rounds) {
			String answer = round[0];
			circle.findViewById(R.id.game_circle_sign).performClick();
			SignInDialog dialog = (SignInDialog) ShadowDialog.getLatestDialog();
			assertEquals("小明", ((TextView) dialog.findViewById(R.id.sign_name)).getText().toString());
			assertEquals(round[1], ((TextView) dialog.findViewById(R.id.sign_day)).getText().toString());
			assertEquals(round[2], ((TextView) dialog.findViewById(R.id.sign_integal)).getText().toString());
			// The level icon is checked through the resource id its drawable was created from.
			assertEquals(R.drawable.v3, shadowOf(((ImageView) dialog.findViewById(R.id.topic_user_level)).getDrawable()).getCreatedFromResId());
			ViewGroup tags = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.sign_text)).getChildAt(0);
			tags.getChildAt(0).performClick();
			// Tapping a tag fills the fresh dialog's empty content field with a space followed by
			// the tag's text.
			assertEquals(" " + tags.getChildAt(0).getTag(), dialog.contentEdit.getText().toString());
			dialog.findViewById(R.id.sign_submit).performClick();
			// Each round opens a new dialog, and the toast is read only once that dialog has
			// closed.
			BbsTests.await(() -> !dialog.isShowing());
			assertEquals(answer, ShadowToast.getTextOfLatestToast());
		}
		// The stored totals match the second dialog's figures, so the refused sign-in changed
		// nothing.
		assertEquals(30, LoginStore.getLoginInt(circle, "user_integal"));
		assertEquals(2, LoginStore.getLoginInt(circle, "user_sign"));

		// a failing server: the dialog stays open, the loading closes, and it says it is busy
		try (AutoCloseable down = StandIn.down("createcheckin")) {
			circle.findViewById(R.id.game_circle_sign).performClick();
			SignInDialog dialog = (SignInDialog) ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.sign_submit).performClick();
			BbsTests.await(() -> "太多人了，等会再试试吧".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(dialog.isShowing());
			// The activity's loading dialog is closed on failure too, while the sign-in dialog
			// stays open for another try.
			assertFalse(circle.loadingDialog.isShowing());
		}
	}
}
