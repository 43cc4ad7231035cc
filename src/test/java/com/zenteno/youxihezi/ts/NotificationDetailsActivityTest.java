/*
 * Opens NotificationDetailsActivity with type app and an APK URL and checks both outcomes. A URL
 * the stub server serves ends in an ACTION_VIEW install intent for a non-empty downloaded file and
 * a completion toast. A URL it cannot serve ends in a failure toast, with no file left at the
 * URL's cache path. The activity must already be finishing after create, so everything the tests
 * then wait for happens after it has closed.
 */
package com.zenteno.youxihezi.ts;

import static com.zenteno.youxihezi.activities.gamecenter.GamecenterActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.zenteno.youxihezi.util.AppUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A pushed APK link: the file is downloaded and offered for install; a failed download leaves nothing. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailsActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private NotificationDetailsActivity open(String url) {
		Intent intent = new Intent(app, NotificationDetailsActivity.class).putExtra("type", "app").putExtra("url", url);
		NotificationDetailsActivity activity = Robolectric.buildActivity(NotificationDetailsActivity.class, intent).create().get();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void thePushedApkIsDownloadedThenOfferedForInstall() throws Exception {
		open("http://down.gameportal.example/apk/push21.apk");

		Intent[] install = new Intent[1];
		// The first started activity is kept in the one-element array for the asserts below; once
		// it is set, the lambda stops calling getNextStartedActivity, which takes each intent off
		// the queue and would lose it.
		idleUntil(() -> install[0] != null || (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
		// The toast starts with the URL's last path segment, push21.apk here and missing in the
		// failure test.
		assertEquals("push21.apk下载完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedDownloadIsDeletedAndReported() throws Exception {
		open("http://down.gameportal.example/apk/missing");

		idleUntil(() -> "missing下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(AppUtils.getCacheFile("http://down.gameportal.example/apk/missing").exists());
	}
}
