/*
 * Runs the update check from boot to notification. A boot broadcast through the manifest receivers
 * must request AppUpdateServie, which the test then creates and starts from the recorded intent. A
 * connectivity broadcast with mobile down and Wi-Fi up follows, and the test waits for
 * notification 1. Setup plants one game at version 2.0.0, both in the cached allgames list and in
 * the shadow package manager, and sets the last check date to 2000/01/01. The assertions cover the
 * ticker's game count, a content intent for WelcomActivity with service set to 1, and app_date
 * rewritten to today.
 */
package com.zenteno.youxihezi.services;

import static android.os.Looper.getMainLooper;
import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;

import com.zenteno.youxihezi.ManifestReceivers;
import com.zenteno.youxihezi.activities.WelcomActivity;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.StubServer;

/** After a boot the update service waits for Wi-Fi, reports the installed games and notifies their updates. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServieTest {

	@Test
	public void wifiAfterBootReportsTheInstalledGamesAndNotifiesTheUpdates() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// a catalogue game older than the server's 2.1.0, in the cached package list; last check days ago
		AppUtils.writeInternalFile(app, "allgames", "[\"com.example.xingchen\"]");
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.example.xingchen";
		pkg.versionName = "2.0.0";
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = pkg.packageName;
		shadowOf(app.getPackageManager()).installPackage(pkg);
		AppPrefs prefs = new AppPrefs(app);
		prefs.putString("app_date", "2000/01/01");

		ManifestReceivers.send(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Runs the tasks queued on the main looper, so anything the receiver posted there has run
		// before the started-service queue is read.
		shadowOf(getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(AppUpdateServie.class.getName(), start.getComponent().getClassName());
		// Robolectric only records a startService call and never runs the service, so the test
		// builds it from the recorded intent; startCommand(0, 1) passes flags 0 and start id 1.
		Robolectric.buildService(AppUpdateServie.class, start).create().startCommand(0, 1);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
		// Both network entries are set before the broadcast is sent, so whatever reads the
		// connectivity state on receipt sees mobile disconnected and Wi-Fi connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
		// The service runs in the background, so the test idles until notification id 1 appears;
		// the count of 1 in its ticker matches the single outdated game planted above.
		idleUntil(() -> notifications.getNotification(1) != null);
		Notification notification = notifications.getNotification(1);
		assertEquals("您有1款游戏可更新", notification.tickerText);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(WelcomActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("service", 0));
		// checked today: the next check waits for another day
		assertEquals(AppUpdateServie.getToday(), prefs.getStringOrEmpty("app_date"));
	}
}
