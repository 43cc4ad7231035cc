/*
 * Covers the gift screens through Robolectric. It tests the gift zone list with its paging and
 * per-row claim buttons, a gift's detail with its claim checks, code dialog, game link, share and
 * download, the user's own gifts from the user centre, and the states in which claiming is
 * refused. Before each test StubServer is started and its RSA public key is saved in the
 * preferences under rsapbk. The login helpers encrypt the user ID with that same key before saving
 * the login. Tests that add rows to StubServer's gifts or claims lists remove them again in a
 * finally block.
 */
package com.zenteno.youxihezi.activities.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.activities.user.PackageCodeDialog;
import com.zenteno.youxihezi.activities.user.UserCenterActivity;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.activities.user.UserPackageActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.views.PullAndLoadListView;
import com.zenteno.youxihezi.StandIn;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The gift zone, a gift's detail, claiming and copying its code, its game, and my gifts, against the stand-in's gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The RSA public key from StubServer's getrsakey action, read again before each test; login
	 * encrypts user IDs with it.
	 */
	String key;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// Runs the action directly with a null argument instead of going over the network.
		key = (String) StubServer.ACTIONS.get("getrsakey").run(null);
		new AppPrefs(app).putString("rsapbk", key);
	}

	/**
	 * Fails the test unless done turns true within the 10000 limit passed to idleUntil.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		assertTrue(StandIn.idleUntil(done, 10000, null));
	}

	void login(int points) {
		// Logs in as user 2 at level 1 with the given points.
		login(2, points, 1);
	}

	void login(int id, int points, int level) {
		LoginInfo info = new LoginInfo();
		info.setId(id);
		// The stored user ID is the encrypted form, while setId keeps the plain number.
		info.setUserid(CryptoUtils.encrypt(id + "", key));
		info.setUserName("小明");
		info.setLevel(level);
		info.setJiFen(points);
		LoginStore.saveLoginInfo(app, info);
	}

	PackageInfoActivity openDetail(int id) throws InterruptedException {
		// The gift ID goes in the package extra.
		PackageInfoActivity activity = Robolectric.buildActivity(PackageInfoActivity.class,
				new Intent(app, PackageInfoActivity.class).putExtra("package", id)).setup().get();
		await(() -> activity.packageInfo != null);
		return activity;
	}

	/** The rows a list shows, its header and footer left out. */
	static int rows(ListView list) {
		// getCount includes header and footer views, so subtracting them leaves only gift rows,
		// even while a load-more footer is showing.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list as a scroll settling on its last row leaves it. */
	static void scrollToEnd(PullAndLoadListView list) {
		// Reports every row from 0 to getCount as visible, so the last row is on screen; the idle
		// state that follows is what triggers the next page.
		list.onScroll(list, 0, list.getCount(), list.getCount());
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static String clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	@Test
	public void giftZoneListsEveryGiftWithItsClaimStateLoadsMoreClaimsAndOpensOne() throws Exception {
		// Five copies of the element at index 4 are added with IDs 100 to 104 and an older
		// creation date, so they sort after the other gifts and spill onto a second page.
		JsonArray gifts = StubServer.list("gifts");
		for (int i = 0; i < 5; i++) { // older gifts, for a second page
			JsonObject g = gifts.get(4).getAsJsonObject().deepCopy();
			g.addProperty("ID", 100 + i);
			g.addProperty("CreateDate", "/Date(1300000000000)/");
			gifts.add(g);
		}
		try {
			PkgListActivity activity = StandIn.answeredBeforeLayout(PkgListActivity.class, null);
			assertEquals("礼包区", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
			PullAndLoadListView list = (PullAndLoadListView) activity.findViewById(R.id.fragment_list);
			// The first page holds ten rows, and the eleventh comes from the second page after the
			// scroll.
			await(() -> rows(list) == 10);
			scrollToEnd(list);
			await(() -> rows(list) == 11);
			// No pages are left, so the footer is gone.
			assertEquals(0, list.getFooterViewsCount());
			StringBuilder states = new StringBuilder();
			Button claim = null;
			for (int i = 0; i < 5; i++) {
				View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
				// Measured 480 px wide with free height and then laid out, so the button's real
				// height can be compared with its line height.
				row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
				Button button = (Button) row.findViewById(R.id.receive_package);
				states.append(button.getText()).append(button.isEnabled() ? "+" : "-").append(' ');
				// the button's text line shows whole
				assertTrue(button.getHeight() - button.getPaddingTop() - button.getPaddingBottom() >= button.getLineHeight());
				// A tag of "1" marks a claimable row. The loop overwrites claim, so the last such
				// row among the first five is kept.
				if ("1".equals(String.valueOf(button.getTag())))
					claim = button;
			}
			// newest first: 5 not started yet (still claimable from the list), 4, 3 used up, 2 expired, 1
			assertEquals("领取礼包+ 领取礼包+ 已领完- 已过期- 领取礼包+ ", states.toString());
			// Claiming from the list while logged out opens the login screen.
			claim.performClick();
			assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			login(120); // the login screen's answer: the same row claims now
			claim.performClick();
			// The code dialog appears once the claim request answers.
			await(() -> ShadowDialog.getLatestDialog() instanceof PackageCodeDialog);
			TextView code = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.package_code);
			assertTrue(code.getText().toString().startsWith("XC-000"));
			// Clicking the top row opens its detail; the newest gift has ID 5.
			list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
			assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("package", 0));
		} finally {
			// Walks backwards so a removal does not shift elements still to be checked; IDs of 100
			// and above are the added copies.
			for (int i = gifts.size() - 1; i >= 0; i--)
				if (gifts.get(i).getAsJsonObject().get("ID").getAsInt() >= 100)
					gifts.remove(i);
		}
	}

	@Test
	public void claimFromTheDetailChecksLoginPointsThenLevelAndShowsTheCodeToCopy() throws Exception {
		PackageInfoActivity activity = openDetail(6);
		assertEquals("塔防守卫VIP礼包", activity.titleView.getText().toString());
		assertEquals("塔防守卫", activity.gameNameView.getText().toString());
		assertEquals("礼包类型：礼包", activity.packageTypeView.getText().toString());
		assertEquals("剩余个数：10", activity.surplusCountView.getText().toString());
		assertEquals("您需要100积分,等级为3才能领取该礼包", activity.tipView.getText().toString());
		assertEquals("领取礼包", activity.getButton.getText().toString());

		activity.getButton.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// User 31 with 50 points and level 1 is short of both, and the points message is the one
		// shown.
		login(31, 50, 1);
		activity.getButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您需要100积分才能领取该礼包，您当前的积分为50"));
		// At 120 points (at least 100) the level check answers, because 1 is below 3.
		login(31, 120, 1);
		activity.getButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您需要3等级才能领取该礼包，您当前的等级为1"));
		login(31, 120, 3);
		activity.getButton.performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof PackageCodeDialog);
		PackageCodeDialog dialog = (PackageCodeDialog) ShadowDialog.getLatestDialog();
		assertEquals("TF-5001", ((TextView) dialog.findViewById(R.id.package_code)).getText().toString());
		dialog.findViewById(R.id.package_copy).performClick();
		assertEquals("TF-5001", clipboard());
		assertEquals("已复制成功", ShadowToast.getTextOfLatestToast());
		// Copying also dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void detailOpensSharesAndDownloadsTheGiftsGame() throws Exception {
		// Marks external storage as mounted for the download button.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PackageInfoActivity activity = openDetail(6);
		activity.findViewById(R.id.package_game).performClick();
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), game.getComponent().getClassName());
		// Gift 6 belongs to game 5.
		assertEquals(5, game.getIntExtra("game_id", 0));
		activity.findViewById(R.id.bt_share).performClick();
		// Sharing goes through a chooser, and the text is in the wrapped EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("登录游戏后在礼包界面输入礼包码领取。 http://www.gameportal.example/libao/6.html", share.getStringExtra(Intent.EXTRA_TEXT));
		activity.downloadButton.performClick(); // a game no other test queues: the download helper's queue outlives a test
		assertEquals("塔防守卫 已加入下载队列", ShadowToast.getTextOfLatestToast());
		// Once the game is queued, the button is selected and disabled, so it cannot be queued a
		// second time.
		assertTrue(activity.downloadButton.isSelected());
		assertFalse(activity.downloadButton.isEnabled());
	}

	@Test
	public void myGiftsFromTheUserCentreListTheCodesLoadMoreCopyAndOpenTheGift() throws Exception {
		JsonArray claims = StubServer.list("giftclaims");
		// Sixteen claims for user "32" with codes MY-1 to MY-16. 1 + i % 2 alternates the gift
		// between 2 (odd i) and 1 (even i), so MY-16 belongs to gift 1.
		for (int i = 1; i <= 16; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("LiBaoID", 1 + i % 2);
			// UserID is a String here, and the finally block matches it as a String.
			c.addProperty("UserID", "32");
			c.addProperty("Code", "MY-" + i);
			claims.add(c);
		}
		try {
			// User 32, logged in with no points.
			login(32, 0, 1);
			UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
			centre.findViewById(R.id.user_package).performClick();
			UserPackageActivity mine = Robolectric.buildActivity(UserPackageActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
			PullAndLoadListView list = (PullAndLoadListView) mine.findViewById(R.id.user_list);
			// The first page holds 15 codes and the second holds the last one.
			await(() -> rows(list) == 15);
			scrollToEnd(list);
			await(() -> rows(list) == 16);
			assertEquals(0, list.getFooterViewsCount());
			// The top row is MY-16, the last claim added, on gift 1.
			View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
			assertEquals("星辰传说新手卡", ((TextView) row.findViewById(R.id.user_package_name)).getText().toString());
			assertEquals("礼包码：MY-16", ((TextView) row.findViewById(R.id.user_package_code)).getText().toString());
			// The row's copy button copies the bare code, without the label shown beside it.
			row.findViewById(R.id.user_package_copy).performClick();
			assertEquals("MY-16", clipboard());
			assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
			// Clicking the row opens that gift's detail with ID 1.
			row.performClick();
			Intent detail = shadowOf(mine).getNextStartedActivity();
			assertEquals(PackageInfoActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(1, detail.getIntExtra("package", 0));
		} finally {
			// Walks backwards so removals do not skip elements, dropping every claim made for user
			// "32".
			for (int i = claims.size() - 1; i >= 0; i--)
				if (claims.get(i).getAsJsonObject().get("UserID").getAsString().equals("32"))
					claims.remove(i);
		}
	}

	@Test
	public void expiredUsedUpAndUnstartedGiftsCannotBeClaimed() throws Exception {
		// Each line opens a fresh detail screen. Gift 2 is expired, 3 is used up and 5 has not
		// started; the button's text names the reason, and the expired one's button is disabled.
		assertFalse(openDetail(2).getButton.isEnabled());
		assertEquals("已过期", openDetail(2).getButton.getText().toString());
		assertEquals("已领完", openDetail(3).getButton.getText().toString());
		assertEquals("未开始", openDetail(5).getButton.getText().toString());
	}

	@Test
	public void aDetailThatDoesNotComeClosesItsLoading() throws Exception {
		// The detail request fails during setup, and the loading dialog opened for it must be
		// closed afterwards.
		StandIn.failing("getlibaobyid", () -> Robolectric.buildActivity(PackageInfoActivity.class, new Intent(app, PackageInfoActivity.class).putExtra("package", 6)).setup());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void claimWithNoCodeLeftSaysSoInsteadOfShowingADialog() throws Exception {
		login(120);
		PackageInfoActivity activity = openDetail(3);
		// Calls the claim request directly, because gift 3's button is disabled; the user ID
		// passed is the stored, encrypted one.
		FavoriteHelper.fetchGiftDetail(activity, 3, LoginStore.getLoginInfo(app).getUserid());
		// With no code left, the server's refusal becomes a toast and no code dialog opens.
		await(() -> "已经领取完了，下次再来吧".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog() instanceof PackageCodeDialog);
	}
}
