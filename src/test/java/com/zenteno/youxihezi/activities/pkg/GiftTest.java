package com.zenteno.youxihezi.activities.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.user.PackageCodeDialog;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.FavoriteHelper;
import com.zenteno.youxihezi.util.LoginStore;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The gift zone, a gift's detail and claiming its code, against the stand-in server's gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	final Application app = RuntimeEnvironment.getApplication();
	String key;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		key = (String) StubServer.ACTIONS.get("getrsakey").run(null);
		new AppPrefs(app).putString("rsapbk", key);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	void login(int points) {
		LoginInfo info = new LoginInfo();
		info.setId(2);
		info.setUserid(CryptoUtils.encrypt("2", key));
		info.setUserName("小明");
		info.setLevel(1);
		info.setJiFen(points);
		LoginStore.saveLoginInfo(app, info);
	}

	PackageInfoActivity openDetail(int id) throws InterruptedException {
		PackageInfoActivity activity = Robolectric.buildActivity(PackageInfoActivity.class,
				new Intent(app, PackageInfoActivity.class).putExtra("package", id)).setup().get();
		await(() -> activity.packageInfo != null);
		return activity;
	}

	@Test
	public void giftZoneListsEveryGiftWithItsClaimState() throws Exception {
		login(120);
		PkgListActivity activity = Robolectric.buildActivity(PkgListActivity.class).setup().get();
		// the stand-in answers before the pager has made its list fragment: the page is asked for again
		PkgFragment fragment = (PkgFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pkg_pager + ":0");
		activity.loadPackages(fragment, 0, 1);
		assertEquals("礼包区", ((TextView) activity.findViewById(R.id.common_title)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.fragment_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 5);
		StringBuilder states = new StringBuilder();
		Button claim = null;
		for (int i = 0; i < 5; i++) {
			Button button = (Button) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.receive_package);
			states.append(button.getText()).append(button.isEnabled() ? "+" : "-").append(' ');
			if ("1".equals(String.valueOf(button.getTag())))
				claim = button;
		}
		// newest first: 5 not started yet (still claimable from the list), 4, 3 used up, 2 expired, 1
		assertEquals("领取礼包+ 领取礼包+ 已领完- 已过期- 领取礼包+ ", states.toString());
		claim.performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof PackageCodeDialog);
		TextView code = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.package_code);
		assertTrue(code.getText().toString().startsWith("XC-000"));
	}

	@Test
	public void detailShowsTheGiftAndItsGameAndChecksBeforeClaiming() throws Exception {
		PackageInfoActivity activity = openDetail(4);
		assertEquals("三国烽火特权码", activity.titleView.getText().toString());
		assertEquals("三国烽火", activity.gameNameView.getText().toString());
		assertEquals("礼包类型：特权码", activity.packageTypeView.getText().toString());
		assertEquals("剩余个数：10", activity.surplusCountView.getText().toString());
		assertEquals("您需要500积分，才能领取该礼包", activity.tipView.getText().toString());
		assertEquals("领取礼包", activity.getButton.getText().toString());

		activity.getButton.performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		login(120);
		activity.getButton.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您需要500积分才能领取该礼包，您当前的积分为120"));
	}

	@Test
	public void expiredUsedUpAndUnstartedGiftsCannotBeClaimed() throws Exception {
		assertFalse(openDetail(2).getButton.isEnabled());
		assertEquals("已过期", openDetail(2).getButton.getText().toString());
		assertEquals("已领完", openDetail(3).getButton.getText().toString());
		assertEquals("未开始", openDetail(5).getButton.getText().toString());
	}

	@Test
	public void claimWithNoCodeLeftSaysSoInsteadOfShowingADialog() throws Exception {
		login(120);
		PackageInfoActivity activity = openDetail(3);
		FavoriteHelper.fetchGiftDetail(activity, 3, LoginStore.getLoginInfo(app).getUserid());
		await(() -> "已经领取完了，下次再来吧".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog() instanceof PackageCodeDialog);
	}
}
