package com.zenteno.youxihezi.activities.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.download.common.DownloadService;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils2;
import com.zenteno.youxihezi.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Downloads from the stand-in server through DownloadHelper, DownloadService and DownloadThread, then install or unzip. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
	static final String APK = "http://down.gameportal.example/apk/com.example.xingchen.apk";
	final Application app = RuntimeEnvironment.getApplication();
	final DownloadInfoDao dao = new DownloadInfoDao(app.getContentResolver());

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppPrefs prefs = new AppPrefs(app);
		prefs.putString("rsapbk", (String) StubServer.ACTIONS.get("getrsakey").run(null));
		prefs.putString("DeviceUniqueID", "device-1");
		// the download database outlives each test's application
		app.getContentResolver().delete(com.zenteno.youxihezi.activities.download.db.DownLoadProvider.CONTENT_URI, null, null);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		assertTrue(StandIn.idleUntil(done, 15000, null));
	}

	static byte[] served(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Queues the task and runs the service it starts; returns the download id. */
	int queueAndRun(DownloadTask task) {
		DownloadHelper.getInstance(app);
		DownloadHelper.addToQueue(task);
		Intent service = shadowOf(app).getNextStartedService();
		int id = service.getIntExtra("ID", -1);
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		return id;
	}

	static DownloadTask task(String url, int type) {
		DownloadTask task = new DownloadTask();
		task.setGameId(1);
		task.setTitle("星辰传说");
		task.setProductId("com.example.xingchen");
		task.setUrl(url);
		task.setVersion("2.1.0");
		task.setPriority(type);
		return task;
	}

	@Test
	public void gameDownloadFollowsStatRedirectThenOpensInstallerAndReports() throws Exception {
		int reports = StubServer.list("installs").size();
		Game game = new Game();
		game.setID(1);
		game.setName("星辰传说");
		game.setProductID("com.example.xingchen");
		game.setDownloadUrl("http://data.gameportal.example/Stat.ashx?action=youximobile&GameID=1&url=" + APK);
		DownloadHelper.getInstance(app);
		DownloadHelper.downloadGame(game);
		assertEquals("星辰传说 已加入下载队列", ShadowToast.getTextOfLatestToast());
		Intent service = shadowOf(app).getNextStartedService();
		int id = service.getIntExtra("ID", -1);
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);

		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		File file = new File(AppUtils2.getAppDirectory(), id + ".apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		assertArrayEquals(served(APK), Files.readAllBytes(file.toPath()));
		assertEquals(3, dao.queryById(id).getIconResId());
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		assertEquals("下载完成,点击安装", done.extras.getString(Notification.EXTRA_TEXT));
		await(() -> StubServer.list("installs").size() > reports);
		assertEquals("com.example.xingchen", StubServer.list("installs").get(reports).getAsJsonObject().get("ProductID").getAsString());
		// a second request for the same game is refused
		DownloadHelper.downloadGame(game);
		assertEquals("星辰传说 已在下载队列中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void partFileIsResumedWithRangeToTheExactServedBytes() throws Exception {
		byte[] whole = served(APK);
		DownloadHelper.getInstance(app);
		DownloadHelper.addToQueue(task(APK, 1));
		Intent service = shadowOf(app).getNextStartedService();
		int id = service.getIntExtra("ID", -1);
		File file = new File(AppUtils2.getAppDirectory(), id + ".apk");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(Arrays.copyOf(whole, 1000));
		}
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		await(() -> dao.queryById(id).getIconResId() == 3);
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void dataPackIsUnzippedIntoTheReleaseDirectory() throws Exception {
		File release = Files.createTempDirectory("release").toFile();
		new AppPrefs(app).putString("releaseDir", release.getPath() + File.separator);
		queueAndRun(task("http://down.gameportal.example/data/1.zip", 2));
		File entry = new File(release, "1.zip.dat");
		await(() -> "解压成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(256 << 10, entry.length());
	}

	@Test
	public void downloadScreenListsByTypePausesAndDeletes() throws Exception {
		DownloadHelper.getInstance(app);
		DownloadHelper.addToQueue(task(APK, 1));
		int id = shadowOf(app).getNextStartedService().getIntExtra("ID", -1);
		File part = new File(AppUtils2.getAppDirectory(), id + ".apk");
		Files.write(part.toPath(), new byte[10]);
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("PATH", part.getPath());
		dao.updateById(values, id);
		DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		ListView games = (ListView) activity.viewPager.getChildAt(0).findViewById(android.R.id.list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, games.getAdapter().getCount());
		assertEquals(0, activity.secondAdapter.getCount());
		View row = games.getAdapter().getView(0, null, games);

		row.findViewById(R.id.ll_download).performClick();
		assertEquals(2, dao.queryById(id).getIconResId());
		assertEquals("星辰传说  已暂停下载", ShadowToast.getTextOfLatestToast());

		row.findViewById(R.id.ll_delete).performClick();
		android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.bt_dialog_delete).performClick();
		assertEquals(null, dao.queryById(id));
		assertTrue(!part.exists());
		assertEquals(0, activity.firstAdapter.getCount());
	}
}
