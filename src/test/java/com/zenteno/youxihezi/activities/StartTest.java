/*
 * Covers app start: the splash screen's timed hand-off to MainTabActivity and the startup requests
 * it fires. These store device info, server time, forum plates, the category names and the home
 * index cache. The tests also cover repeating a stored login and the tab bar's switching. Each
 * test starts StubServer with external storage mounted, then waits on the data those requests
 * persist. That data lives in AppPrefs, the cache directory, FavoriteDao and LoginStore, read back
 * through the activity as a Context.
 */
package com.zenteno.youxihezi.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.widget.RadioButton;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.BbsTests;
import com.zenteno.youxihezi.activities.circle.GameCircleActivity;
import com.zenteno.youxihezi.activities.gamecenter.GamecenterActivity;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.StandIn;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper until done, with the clock moving on (a pending layout pass holds back later messages). */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Unlike the shared helper, it allows a limit of 20000 in 10 ms steps and ignores the
		// return value; the assertions that follow each wait report a timeout.
		StandIn.idleUntil(done, 20000, Duration.ofMillis(10));
	}

	@Test
	public void splashOpensMainTabsAfterItsDelay() {
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class,
				new Intent().putExtra("service", 1)).setup().get();
		// Nothing is started before the delay has passed.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// Advancing the main looper by exactly splashDelay fires the hand-off.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(welcome.splashDelay));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// The "service" extra is forwarded to MainTabActivity unchanged.
		assertEquals(1, next.getIntExtra("service", 0));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void startupStoresDeviceInfoAndFetchesServerTimePlatesAndHomeIndex() throws Exception {
		// Clearing stored plates means only the startup fetch can fill FavoriteDao again.
		BbsTests.noStoredPlates();
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
		AppPrefs prefs = new AppPrefs(welcome);
		new FavoriteDao(welcome);
		File index = new File(welcome.getCacheDir(), "youxihezi.sm");
		// Four independent requests finish in any order, so all their results are awaited
		// together.
		idleUntil(() -> !prefs.getStringOrEmpty("server_time").isEmpty() && index.exists()
				&& !FavoriteDao.getAllPlates().isEmpty() && !welcome.getCategoryName(17).isEmpty());
		assertEquals(Build.MODEL, prefs.getStringOrEmpty("DeviceName"));
		assertEquals(1, prefs.getInt("ReqClientVersionCode"));
		// Server time is stored in the form yyyy/MM/dd HH:mm:ss.
		assertTrue(prefs.getStringOrEmpty("server_time").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The home index is cached as JSON in the cache directory, with three entries under TOP3.
		assertEquals(3, new JSONObject(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8))
				.getJSONArray("TOP3").length());
		assertEquals("公共区", FavoriteDao.getAllPlates().get(0).getName());
		assertEquals("角色扮演", welcome.getCategoryName(17));
	}

	@Test
	public void startupRepeatsTheStoredLoginAndDropsItWhenRefused() throws Exception {
		String key;
		// The password must be encrypted with the key the stub server hands out, or startup's
		// login cannot match it.
		try (java.io.InputStream in = new URL("http://www.keyhost.example/api/GetRsaKey?").openStream()) {
			key = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Only the instance is created here, to serve as the Context for LoginStore; no lifecycle
		// runs.
		WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).get();
		LoginInfo stored = new LoginInfo();
		stored.setId(1);
		stored.setUserName("test");
		stored.setPassword(CryptoUtils.encrypt("E1DB6F0379E148A24BE84916D1457BD0", key));
		LoginStore.saveLoginInfo(welcome, stored);
		// A fresh start repeats the stored login, and the server's answer overwrites the stored
		// info (120 points and an email).
		Robolectric.buildActivity(WelcomActivity.class).setup();
		idleUntil(() -> LoginStore.getLoginInfo(welcome).getJiFen() == 120);
		assertEquals("test@example.com", LoginStore.getLoginInfo(welcome).getEmail());

		stored.setPassword(CryptoUtils.encrypt("WRONG", key));
		LoginStore.saveLoginInfo(welcome, stored);
		// With a password the server refuses, startup removes the stored login entirely.
		Robolectric.buildActivity(WelcomActivity.class).setup();
		idleUntil(() -> LoginStore.getLoginInfo(welcome) == null);
		assertNull(LoginStore.getLoginInfo(welcome));
	}

	@Test
	public void radioBarSwitchesTabsAndTheMarketBroadcastReturns() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		assertTrue(main.getCurrentActivity() instanceof GamecenterActivity);
		// The market runs as an embedded child whose parent is the tab activity.
		assertSame(main, main.getCurrentActivity().getParent());

		((RadioButton) main.findViewById(R.id.main_tab_circle)).performClick();
		assertEquals("tab_tag_circle", main.tabHost.getCurrentTabTag());
		assertTrue(main.getCurrentActivity() instanceof GameCircleActivity);

		// The broadcast is received asynchronously; the market radio button is checked again and
		// the market is shown.
		main.sendBroadcast(new Intent(MainTabActivity.ACTION_SHOW_MARKET));
		idleUntil(() -> main.marketButton.isChecked());
		assertTrue(main.getCurrentActivity() instanceof GamecenterActivity);
	}
}
