/*
 * One Robolectric test checks what happens when an exception reaches the default handler after an
 * activity has started. The handler is expected to write a .log file under youxicrash in external
 * storage, post a report to the bugs list, finish the open screens and end the process with status
 * 0.
 */
package com.zenteno.youxihezi.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.zenteno.youxihezi.BaseActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** A crash after the app started: the log is written, the report is posted and every screen is closed. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashIsLoggedReportedAndClosesTheScreens() throws Exception {
		StubServer.start();
		int reportsBefore = StubServer.list("bugs").size();
		// External storage is marked mounted, which the handler needs before it writes the log
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Building an activity is enough to have CrashHandler installed as the default handler.
		assertSame(CrashHandler.getInstance(), handler);

		// the handler ends the process; the test keeps it alive by refusing the exit
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			handler.uncaughtException(Thread.currentThread(), new IllegalStateException("崩溃测试"));
			fail("the crash handler did not end the process");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The manager is removed in finally, so later tests can exit normally.
			System.setSecurityManager(null);
		}

		assertTrue(screen.isFinishing());
		// Exactly one log file is expected, so the directory must hold no log from an earlier run.
		File[] logs = new File(Environment.getExternalStorageDirectory(), "youxicrash").listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().endsWith(".log"));
		assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("崩溃测试"));
		assertEquals(reportsBefore + 1, StubServer.list("bugs").size());
		assertTrue(StubServer.list("bugs").get(reportsBefore).toString().contains("IllegalStateException"));
	}
}
