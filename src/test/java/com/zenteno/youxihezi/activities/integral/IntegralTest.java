/*
 * Drives the points-task centre and the points mall through Robolectric, reaching each one from
 * the game circle's buttons while StubServer, started before every test, answers the network
 * calls. The helpers follow the path a user takes. fromCircle clicks a circle button and builds
 * the started intent as the next activity, and openTask and openPrize go one step further into a
 * list row and wait for that row's data. Tests log in through BbsTests, change the stored points
 * and level through LoginStore, and then pause and resume a screen so it reads the new values.
 * Tests that add to StubServer's lists remove their additions in a finally block, so later tests
 * still see the usual four tasks.
 */
package com.zenteno.youxihezi.activities.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.activities.circle.GameCircleActivity;
import com.zenteno.youxihezi.activities.download.common.DownloadService;
import com.zenteno.youxihezi.activities.download.db.DownLoadProvider;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The points tasks and the points mall, opened from the game circle's buttons. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {
	/**
	 * Robolectric's application for the running test; the package manager, content resolver and
	 * LoginStore calls below all go through it.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Runs before each test so every screen built below can load its lists and details from
		// StubServer.
		StubServer.start();
	}

	/** The start the activity made last, taken off both of Robolectric's lists of starts. */
	static IntentForResult next(Activity a) {
		// Robolectric records this start in both the plain list and the for-result list. Reading
		// the plain one first removes it there too, so a later getNextStartedActivity does not
		// return this same start again.
		shadowOf(a).getNextStartedActivity();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	/** The activity the circle's button starts, built from the started intent. */
	static <T extends Activity> T fromCircle(int button, Class<T> cls) {
		GameCircleActivity circle = Robolectric.buildActivity(GameCircleActivity.class).setup().get();
		circle.findViewById(button).performClick();
		Intent started = next(circle).intent;
		// Fails as soon as the button has opened some other screen, before the wrong class is
		// built.
		assertEquals(cls.getName(), started.getComponent().getClassName());
		// Building from the started intent keeps every extra the circle put on it.
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	/** The task screen that this row of the task centre (opened from the circle) starts. */
	static ActivityController<TaskActivity> openTask(int row) throws Exception {
		TaskListActivity list = fromCircle(R.id.game_circle_take_integral, TaskListActivity.class);
		// The list fills from a request that finishes later, so rows are only asked of the adapter
		// once all four served tasks are in.
		BbsTests.await(() -> list.taskList.size() == 4);
		list.adapter.getView(row, null, list.listView).performClick();
		IntentForResult started = next(list);
		// A row opens the task screen for a result, not with a plain start.
		assertEquals(15, started.requestCode);
		ActivityController<TaskActivity> screen = Robolectric.buildActivity(TaskActivity.class, started.intent).setup();
		// The task field is filled by the detail request, so callers receive a screen whose labels
		// are already set; the controller is returned so callers can pause and resume it.
		BbsTests.await(() -> screen.get().task != null);
		return screen;
	}

	/** The prize screen that this row of the points mall (opened from the circle) starts. */
	static PrizeActivity openPrize(int row) throws Exception {
		PrizeListActivity list = fromCircle(R.id.game_circle_integral, PrizeListActivity.class);
		BbsTests.await(() -> list.prizes.size() == 4);
		list.adapter.getView(row, null, list.listView).performClick();
		// next removes the start from both lists; the list's request code is checked in
		// prizeListShowsMyPointsAndEachPrizesStateThenOpensAPrize.
		PrizeActivity prize = Robolectric.buildActivity(PrizeActivity.class, next(list).intent).setup().get();
		BbsTests.await(() -> prize.prize != null);
		return prize;
	}

	/**
	 * Works for Button and EditText ids too, since both are TextViews; any other view type throws
	 * ClassCastException.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the window's decor view, so ids anywhere in the activity's layout are found.
	 */
	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * Makes pkg appear installed and launchable. It gives PackageManager a package entry plus a
	 * pkg.Main activity with a MAIN/LAUNCHER filter, which is what a launch-intent lookup for pkg
	 * searches for.
	 */
	void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		// Only the package of this made-up activity name matters, because gameClosed checks the
		// package and not the class.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/** The game the screen launched for a result comes back; the screen reports the opening to the server. */
	static void gameClosed(TakeIntegralActivity take, String pkg, BooleanSupplier reported) throws Exception {
		// The game is expected as a for-result start with request code 1112, and its component's
		// package shows which installed game was launched.
		IntentForResult game = shadowOf(take).getNextStartedActivityForResult();
		assertEquals(1112, game.requestCode);
		assertEquals(pkg, game.intent.getComponent().getPackageName());
		// Delivers RESULT_OK with no data intent to the screen's onActivityResult, as if the
		// player had left the game.
		shadowOf(take).receiveResult(game.intent, Activity.RESULT_OK, null);
		// The report to the server finishes later, so the caller passes the field or view change
		// that shows it has landed.
		BbsTests.await(reported);
	}

	/** Confirms the exchange and waits for the answer. */
	static void exchange(Button get, String answer) throws Exception {
		// The button opens a confirm dialog, and the request is sent from its OK button; the
		// server's answer comes back as a toast.
		get.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		BbsTests.await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void taskListShowsMyPointsAndEachTasksStateThenOpensATask() throws Exception {
		// The points header reads the stored login, which BbsTests.login leaves at 20 points.
		BbsTests.login(app, 2, "小明");
		TaskListActivity list = fromCircle(R.id.game_circle_take_integral, TaskListActivity.class);
		assertEquals("我的积分：20", text(list, R.id.ranking_my));
		BbsTests.await(() -> list.taskList.size() == 4);
		// Expected button text for the four served tasks, in server order.
		String[] buttons = { "参加", "参加", "未开始", "已完结" };
		for (int i = 0; i < 4; i++) {
			View row = list.adapter.getView(i, null, list.listView);
			assertEquals(buttons[i], text(row, R.id.integral_take));
			// A row's button is clickable exactly when it reads 参加; the not-started and finished
			// rows keep it disabled.
			assertEquals(buttons[i].equals("参加"), row.findViewById(R.id.integral_take).isEnabled());
		}
		// Row 2, a task that has not started, still shows its title, its reward and its
		// taken/quota counts.
		View row = list.adapter.getView(2, null, list.listView);
		assertEquals("萌宠消消乐新版试玩", text(row, R.id.integral_title));
		assertEquals("奖励积分：+10", text(row, R.id.integral_add));
		assertEquals("已参加：0　名额：100", text(row, R.id.integral_number));
		// Clicking the row itself, not its button, opens the task; row index 1 carries task ID 2
		// in the int extra integral_id.
		list.adapter.getView(1, null, list.listView).performClick();
		Intent task = shadowOf(list).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
		assertEquals(2, task.getIntExtra("integral_id", 0));
	}

	@Test
	public void aTaskPageThatFailsIsAskedForAgain() throws Exception {
		// After this call the served list is long enough that the first load returns ten tasks and
		// the full list holds fourteen.
		StandIn.addCopies("makejifens", 10, 1);
		try {
			TaskListActivity list = fromCircle(R.id.game_circle_take_integral, TaskListActivity.class);
			BbsTests.await(() -> list.taskList.size() == 10);
			// The request for the next page fails inside this call. The following loadTasks has to
			// ask for that same page again, so the remaining four arrive and the count reaches 10
			// + 4 = 14.
			StandIn.failing("getmakejifens", () -> list.loadTasks());
			list.loadTasks();
			BbsTests.await(() -> list.taskList.size() == 14);
		} finally {
			// Drops the copies so later tests again see four tasks.
			StandIn.dropCopies();
		}
	}

	@Test
	public void taskDetailAsksForLoginAndEnoughPointsBeforeTakingPart() throws Exception {
		ActivityController<TaskActivity> screen = openTask(1);
		TaskActivity task = screen.get();
		assertEquals("三国烽火连玩三天", text(task, R.id.integral_title));
		assertEquals("该任务需要100积分,等级为2才能参加", text(task, R.id.integral_tip));
		// Nobody is logged in yet, so this screen hides the points header.
		assertEquals(View.GONE, task.findViewById(R.id.ranking_my).getVisibility());
		task.findViewById(R.id.integral_get).performClick();
		// Taking part while logged out goes to the login screen instead.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(task).getNextStartedActivity().getComponent().getClassName());

		BbsTests.login(app, 2, "小明");
		// Pausing and resuming makes the screen pick up the login just stored before the next
		// click.
		screen.pause().resume();
		task.findViewById(R.id.integral_get).performClick();
		// With 20 of the needed 100 points, the click stops at the points message.
		assertEquals("该任务需要100积分才能参加，您当前的积分为20，赶紧去做任务或签到赚取积分吧", ShadowToast.getTextOfLatestToast());
		LoginStore.saveLoginInt(app, "user_integal", 100);
		LoginStore.saveLoginInt(app, "user_level", 1);
		screen.pause().resume();
		task.findViewById(R.id.integral_get).performClick();
		// With 100 points the level check is reached, and level 1 is below the required 2.
		assertEquals("该任务需要2等级才能参加，您当前的等级为1,赶紧去做讨论区发帖升级吧", ShadowToast.getTextOfLatestToast());
		LoginStore.saveLoginInt(app, "user_level", 2);
		screen.pause().resume();
		task.findViewById(R.id.integral_get).performClick();
		// Both checks pass, so TakeIntegralActivity opens for a result. It carries the game's
		// package, the task ID as a String (unlike the int extra the list sends) and
		// integral_count 3.
		Intent take = shadowOf(task).getNextStartedActivityForResult().intent;
		assertEquals("com.example.sanguo", take.getStringExtra("productid"));
		assertEquals("2", take.getStringExtra("integral_id"));
		assertEquals(3, take.getIntExtra("integral_count", 0));
	}

	@Test
	public void loginFromTheTaskShowsTheUsersPartInIt() throws Exception {
		// user 2 has finished task 2
		JsonObject done = new JsonObject();
		// A finished participation record for user 2 on task 2, at step 3 with three openings.
		done.addProperty("UserID", 2);
		done.addProperty("MakeJifenID", 2);
		done.addProperty("Step", 3);
		done.addProperty("UserOpenCount", 3);
		done.addProperty("UpdateDate", "/Date(1300000000000)/");
		// Added to the list StubServer answers from, and removed in finally so other tests still
		// see task 2 unfinished.
		StubServer.list("makejifenusers").add(done);
		try {
			ActivityController<TaskActivity> screen = openTask(1);
			TaskActivity task = screen.get();
			// While logged out the screen cannot know the user's part, so it offers to take part.
			assertEquals("立即参加", text(task, R.id.integral_get));
			task.findViewById(R.id.integral_get).performClick();
			// The login screen is started for a result, which lets the task screen hear when login
			// succeeds.
			IntentForResult login = next(task);
			assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
			// The result is delivered between pause and resume, the order Android uses when coming
			// back from the login screen. The login has to be stored before the result arrives.
			screen.pause();
			BbsTests.login(app, 2, "小明");
			shadowOf(task).receiveResult(login.intent, Activity.RESULT_OK, null);
			screen.resume();
			// After the login result the screen fetches this user's record for the task and labels
			// the button as done.
			BbsTests.await(() -> "已完成".equals(text(task, R.id.integral_get)));
		} finally {
			StubServer.list("makejifenusers").remove(done);
		}
	}

	@Test
	public void takingPartDownloadsInstallsOpensTheGameAndClaimsThePoints() throws Exception {
		// Marks external storage as mounted, as the download step needs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the download table outlives each test's application
		app.getContentResolver().delete(DownLoadProvider.CONTENT_URI, null, null);
		BbsTests.login(app, 2, "小明");
		// Task 0 is open to a user with the points and level that BbsTests.login stores.
		TaskActivity task = openTask(0).get();
		task.findViewById(R.id.integral_get).performClick();
		IntentForResult started = shadowOf(task).getNextStartedActivityForResult();
		// Taking part opens TakeIntegralActivity with request code 10001. The same intent is used
		// at the end to hand the result back to the task screen.
		assertEquals(10001, started.requestCode);
		ActivityController<TakeIntegralActivity> screen = Robolectric.buildActivity(TakeIntegralActivity.class, started.intent).setup();
		TakeIntegralActivity take = screen.get();
		// gameInfo comes from a request. Step two stays disabled until the game has been opened
		// once.
		BbsTests.await(() -> take.gameInfo != null);
		assertEquals("星辰传说", text(take, R.id.step_game_detail_name));
		assertFalse(take.findViewById(R.id.step_two_get).isEnabled());

		// Empties the application's record of started activities, so the installer started by the
		// download is the first new entry.
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		take.findViewById(R.id.step_game_detail_download).performClick();
		// The click only records a service start. The test builds DownloadService from that intent
		// and runs onStartCommand with flags 0 and start ID 1 so the file is actually fetched.
		Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// When the download finishes, an install view of the APK is started on the application
		// context.
		BbsTests.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		// Resume makes the screen check the file and package state again, which turns the button
		// label to install.
		screen.pause().resume();
		assertEquals("安装", text(take, R.id.step_game_detail_download));
		install("com.example.xingchen");
		// Now that the package is registered, resume turns the label to open.
		screen.pause().resume();
		assertEquals("打开", text(take, R.id.step_game_detail_download));
		while (shadowOf(take).getNextStartedActivityForResult() != null)
			; // the installer, seen above
		// Opening launches the game for a result, and its return unlocks step two.
		take.findViewById(R.id.step_game_detail_download).performClick();
		gameClosed(take, "com.example.xingchen", () -> take.findViewById(R.id.step_two_get).isEnabled());

		// An empty game account is refused with a toast.
		take.findViewById(R.id.step_two_get).performClick();
		assertEquals("请输入您的游戏的账号", ShadowToast.getTextOfLatestToast());
		((EditText) take.findViewById(R.id.game_account)).setText("xm2024");
		take.findViewById(R.id.step_two_get).performClick();
		// Once the account request answers, the game is launched again, so the wait is for that
		// second for-result start.
		BbsTests.await(() -> shadowOf(take).peekNextStartedActivityForResult() != null);
		gameClosed(take, "com.example.xingchen", () -> "已完成".equals(text(take, R.id.step_two_status)));

		take.findViewById(R.id.step_three_get).performClick();
		BbsTests.await(() -> "积分加成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The reward raises the login's 20 points to 40.
		assertEquals(40, LoginStore.getLoginInfo(app).getJiFen());
		assertEquals(View.VISIBLE, take.findViewById(R.id.step_three_ok).getVisibility());
		// Handing RESULT_OK to the task screen under the 10001 start makes it reload the user's
		// record and show the task as done.
		shadowOf(task).receiveResult(started.intent, Activity.RESULT_OK, null);
		BbsTests.await(() -> "已完成".equals(text(task, R.id.integral_get)));
	}

	@Test
	public void theGameCountsOnceADayByTheServersTime() throws Exception {
		BbsTests.login(app, 2, "小明");
		// Installed up front, so the screen's button opens the game with no download.
		install("com.example.sanguo");
		// Task 1 requires 100 points.
		LoginStore.saveLoginInt(app, "user_integal", 100);
		TaskActivity task = openTask(1).get(); // one counted opening a day, three in all
		task.findViewById(R.id.integral_get).performClick();
		TakeIntegralActivity take = Robolectric.buildActivity(TakeIntegralActivity.class,
				shadowOf(task).getNextStartedActivityForResult().intent).setup().get();
		take.findViewById(R.id.step_game_detail_download).performClick();
		gameClosed(take, "com.example.sanguo", () -> take.findViewById(R.id.step_two_get).isEnabled());
		((EditText) take.findViewById(R.id.game_account)).setText("xm2024");
		take.findViewById(R.id.step_two_get).performClick();
		BbsTests.await(() -> shadowOf(take).peekNextStartedActivityForResult() != null);
		// openCount reaches 1 after the first counted opening of the day.
		gameClosed(take, "com.example.sanguo", () -> take.openCount == 1);

		// A second opening on the same server day is refused with a toast, and no game is started.
		take.findViewById(R.id.step_two_get).performClick();
		assertEquals("今天已经打开过游戏了，改天再来。", ShadowToast.getTextOfLatestToast());
		// Stores the server time as now plus 86,400,000 ms, one full day ahead, in the pattern the
		// app reads from server_time. The day check then sees a new day although the device clock
		// has not moved.
		String tomorrow = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
		new AppPrefs(app).putString("server_time", tomorrow);
		take.findViewById(R.id.step_two_get).performClick();
		// The next click launches the game again with request code 1112.
		assertEquals(1112, shadowOf(take).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void prizeListShowsMyPointsAndEachPrizesStateThenOpensAPrize() throws Exception {
		BbsTests.login(app, 2, "小明");
		PrizeListActivity list = fromCircle(R.id.game_circle_integral, PrizeListActivity.class);
		assertEquals("我的积分：20", text(list, R.id.ranking_my));
		BbsTests.await(() -> list.prizes.size() == 4);
		// Row 2 is finished and row 3 has not started; rows 0 and 1 can still be exchanged.
		String[] buttons = { "兑奖", "兑奖", "已完结", "未开始" };
		for (int i = 0; i < 4; i++)
			assertEquals(buttons[i], text(list.adapter.getView(i, null, list.listView), R.id.prize_exchange));
		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("所需积分：15", text(row, R.id.prize_jifen));
		// The row's exchange button opens the prize for a result with request code 123 and prize
		// ID 1 in param_id.
		row.findViewById(R.id.prize_exchange).performClick();
		IntentForResult prize = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(123, prize.requestCode);
		assertEquals(1, prize.intent.getIntExtra("param_id", 0));
	}

	@Test
	public void prizeExchangeIsConfirmedAndLowersMyPointsOnceOnly() throws Exception {
		// find returns the served record itself, so changing its properties changes what
		// StubServer answers for prize 1 for the rest of this test.
		JsonObject served = StubServer.find("prizes", "ID", 1);
		served.addProperty("LowerJifen", 18);
		served.addProperty("LevelID", 2);
		PrizeActivity prize = openPrize(0);
		assertEquals("游戏盒子T恤", text(prize, R.id.prize_title));
		// The tip shows the LowerJifen minimum (18), not the 15-point price the list shows.
		assertEquals("您需要18积分,等级为2才能兑换该奖品", text(prize, R.id.prize_tip));
		assertEquals("已兑换：2　总数：10", text(prize, R.id.prize_count));
		Button get = (Button) prize.findViewById(R.id.prize_get);
		assertEquals("立即兑奖", get.getText().toString());
		get.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(prize).getNextStartedActivity().getComponent().getClassName());

		BbsTests.login(app, 2, "小明");
		LoginStore.saveLoginInt(app, "user_level", 1);
		get.performClick();
		// Level 1 is below the prize's level 2, so the client refuses before any confirm dialog.
		assertEquals("您的等级还不够，无法兑换该奖品，赶紧去发帖提升的等级吧。", ShadowToast.getTextOfLatestToast());
		LoginStore.saveLoginInt(app, "user_level", 3);
		exchange(get, "兑换失败，换个再试试？"); // the server's user (level 1) is below the prize's level
		served.addProperty("LevelID", 0);
		served.addProperty("UseCount", 10); // the last ones went to others meanwhile
		exchange(get, "超出兑换人数，下次再来吧");
		served.addProperty("UseCount", 2);
		exchange(get, "兑换成功");
		// Only the price is deducted: 20 - 15 = 5 points left.
		assertEquals(5, LoginStore.getLoginInfo(app).getJiFen());
		get.performClick();
		// With 5 points, the first check is against the 15-point price.
		assertEquals("您需要15积分才能兑换该奖品，您当前的积分为5，赶紧去做任务或签到赚取积分吧", ShadowToast.getTextOfLatestToast());
		LoginStore.saveLoginInt(app, "user_integal", 17);
		get.performClick();
		// With 17 points the price is covered but the 18-point minimum is not, so the second check
		// answers.
		assertEquals("您需要18积分才能兑换该奖品，您当前的积分为17，赶紧去做任务或签到赚取积分吧", ShadowToast.getTextOfLatestToast());
		LoginStore.saveLoginInt(app, "user_integal", 20);
		// There are enough points again, but the server already holds this user's exchange, so it
		// refuses and the points stay at 20.
		exchange(get, "您已经兑换过了。");
		assertEquals(20, LoginStore.getLoginInfo(app).getJiFen());
		served.addProperty("LowerJifen", 0);

		// no answer from the server: the same failure, and the loading closes
		try (AutoCloseable down = StandIn.down("createprizeuser")) {
			exchange(get, "兑换失败，换个再试试？");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
