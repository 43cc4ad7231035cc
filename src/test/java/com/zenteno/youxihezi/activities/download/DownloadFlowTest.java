/*
 * Exercises the download queue, the download centre and the update dialog from end to end against
 * the stub server. Some tests queue a game through DownloadHelper. Others use queued() to put a
 * row in the download database with its file already written and a status set, then open the
 * centre from the market tab and press row buttons. Robolectric does not run started services, so
 * a test that needs the transfer builds DownloadService from the recorded intent and calls
 * startCommand itself. Downloaded bytes are compared with what served() fetches from the same URL.
 */
package com.zenteno.youxihezi.activities.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.MainTabActivity;
import com.zenteno.youxihezi.activities.SetActivity;
import com.zenteno.youxihezi.activities.download.common.DownloadService;
import com.zenteno.youxihezi.activities.download.db.DownloadInfoDao;
import com.zenteno.youxihezi.activities.gamecenter.GamecenterActivity;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.views.UpdateDialog;
import com.zenteno.youxihezi.StandIn;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The download centre as the market's download button opens it (rows, pause, resume by Range, install, re-extract,
 * delete, back), the queue's refusals, and the app's own update download. A game's download button and the data-pack
 * button are tested from the detail screen (GameDetailTest), the badge in GamecenterActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {
	static final String APK = "http://down.gameportal.example/apk/com.example.xingchen.apk";
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Reads and writes the same content provider rows that the centre lists.
	 */
	final DownloadInfoDao dao = new DownloadInfoDao(app.getContentResolver());

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppPrefs prefs = new AppPrefs(app);
		// The rsapbk preference holds whatever the stub server's getrsakey action returns when run
		// with a null argument.
		prefs.putString("rsapbk", (String) StubServer.ACTIONS.get("getrsakey").run(null));
		prefs.putString("DeviceUniqueID", "device-1");
		prefs.setFlag("dialog_show");
		// the download database outlives each test's application
		app.getContentResolver().delete(com.zenteno.youxihezi.activities.download.db.DownLoadProvider.CONTENT_URI, null, null);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Fails the test unless idleUntil returns true for done within its 15000 limit.
		assertTrue(StandIn.idleUntil(done, 15000, null));
	}

	static byte[] served(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The whole response body is the reference that a finished download must match byte
			// for byte.
			return in.readAllBytes();
		}
	}

	static DownloadTask task(String url, int type) {
		DownloadTask task = new DownloadTask();
		task.setGameId(1);
		task.setTitle("星辰传说");
		task.setProductId("com.example.xingchen");
		task.setUrl(url);
		task.setVersion("2.1.0");
		// The priority field carries the download type: 1 is a game package saved as .apk, and any
		// other value is a .zip data pack.
		task.setPriority(type);
		return task;
	}

	/** Queues the task with its file written as given (a part or all of it) and the status set; returns the file. */
	File queued(DownloadTask task, byte[] content, int status) throws Exception {
		// The helper is obtained for the application before queueing, the same order the queue
		// test below uses before downloadGame.
		DownloadHelper.getInstance(app);
		DownloadHelper.addToQueue(task);
		// The row id comes from the service intent that addToQueue started; without that extra it
		// would be -1.
		int id = shadowOf(app).getNextStartedService().getIntExtra("ID", -1);
		// For id 5 and type 1 the file is 5.apk in the app directory; for type 2 it would be
		// 5.zip.
		File file = new File(AppUtils.getAppDirectory(), id + (task.getPriority() == 1 ? ".apk" : ".zip"));
		Files.write(file.toPath(), content);
		ContentValues values = new ContentValues();
		values.put("PATH", file.getPath());
		values.put("STATUS", status);
		// PATH and STATUS are overwritten so the centre sees the row in the chosen state. As these
		// tests use them, 1 shows pause, 2 is the paused state and 3 offers re-extraction.
		dao.updateById(values, id);
		return file;
	}

	/** The download centre, opened by the market's download button. */
	DownLoadActivity openCentre() {
		// After setup, the market is the main tabs' current activity.
		GamecenterActivity market = (GamecenterActivity) Robolectric.buildActivity(MainTabActivity.class).setup().get()
				.getCurrentActivity();
		market.findViewById(R.id.gamecenter_download).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(DownLoadActivity.class, open).setup().get();
	}

	static View row(DownLoadAdapter adapter) {
		// Each call inflates a fresh view of item 0, so it shows the adapter's data at that
		// moment; an older view keeps what it showed.
		return adapter.getView(0, null, null);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void queueRefusesAGameWithoutUrlNetworkOrStorageAndOneAlreadyQueued() {
		Game game = new Game();
		game.setName("星辰传说");
		game.setProductID("com.example.xingchen");
		game.setDownloadUrl("");
		DownloadHelper.getInstance(app);
		DownloadHelper.downloadGame(game);
		assertEquals("该游戏无法下载，请联系客服人员", ShadowToast.getTextOfLatestToast());
		game.setDownloadUrl(APK);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DownloadHelper.downloadGame(game);
		assertEquals("外部存储空间不可用，请检查后再试", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI), mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			// Both mobile and Wi-Fi are reported disconnected. The original infos are put back
			// afterwards so the later steps have a network.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		DownloadHelper.downloadGame(game);
		assertEquals("无网络连接，请检查网络", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// None of the three refusals started the service or wrote a row.
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(dao.existsByPkgNameAndType("com.example.xingchen", 1));

		DownloadHelper.downloadGame(game);
		assertEquals("星辰传说 已加入下载队列", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(app).getNextStartedService());
		// A second request for the same package and type is refused and starts no service.
		DownloadHelper.downloadGame(game);
		assertEquals("星辰传说 已在下载队列中", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void centreRowPausesThenResumesWithRangeToTheServedBytesThenInstalls() throws Exception {
		byte[] whole = served(APK);
		// Only the first 1000 bytes are on disk, with status 1, so the row offers pause.
		File part = queued(task(APK, 1), Arrays.copyOf(whole, 1000), 1);
		DownLoadActivity centre = openCentre();
		// APK rows go to the first adapter and data packs to the second.
		assertEquals(1, centre.firstAdapter.getCount());
		assertEquals(0, centre.secondAdapter.getCount());
		View row = row(centre.firstAdapter);
		assertEquals("暂停", text(row, R.id.tv_play));

		row.findViewById(R.id.ll_download).performClick();
		assertEquals("下载", text(row, R.id.tv_play));
		assertEquals("星辰传说  已暂停下载", ShadowToast.getTextOfLatestToast());
		// The row id is read back from the file name; for example, 5.apk gives 5.
		int id = Integer.parseInt(part.getName().replace(".apk", ""));
		assertEquals(2, dao.queryById(id).getDownloadStatus());

		row.findViewById(R.id.ll_download).performClick();
		assertEquals("暂停", text(row, R.id.tv_play));
		assertEquals("星辰传说  已重新下载", ShadowToast.getTextOfLatestToast());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(id, service.getIntExtra("ID", -1));
		// Resuming has to fetch the bytes after the 1000 already on disk, and the check below
		// requires the joined file to equal the served one.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		// done: the row offers the install, and the finished download has opened the installer
		await(() -> "安装".equals(text(row(centre.firstAdapter), R.id.tv_play)) && shadowOf(app).peekNextStartedActivity() != null);
		assertArrayEquals(whole, Files.readAllBytes(part.toPath()));
		assertEquals("100%", text(row(centre.firstAdapter), R.id.tv_percent));
		// The installer started on completion receives the downloaded file's path.
		assertEquals(part.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());

		// A fresh row view is clicked because the old one was made before the download finished.
		row(centre.firstAdapter).findViewById(R.id.ll_download).performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(part.getPath(), install.getData().getPath());
	}

	@Test
	public void resumingADownloadWhoseFileIsAlreadyWholeKeepsItAsServed() throws Exception {
		byte[] whole = served(APK);
		File file = queued(task(APK, 1), whole, 2);
		DownLoadActivity centre = openCentre();
		row(centre.firstAdapter).findViewById(R.id.ll_download).performClick();
		Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		await(() -> "安装".equals(text(row(centre.firstAdapter), R.id.tv_play)));
		// Resuming a file that is already complete neither appends nor loses bytes.
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void centreRowOpensTheGameDeletesOnlyWhenConfirmedAndBackReturnsTheDeletedGame() throws Exception {
		File part = queued(task(APK, 1), new byte[10], 2);
		DownLoadActivity centre = openCentre();
		ListView games = (ListView) centre.viewPager.getChildAt(0).findViewById(android.R.id.list);
		// Item 0 of the first page's list opens the detail screen for the task's game id 1.
		games.performItemClick(null, 0, 0);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("game_id", 0));

		row(centre.firstAdapter).findViewById(R.id.ll_delete).performClick();
		// The delete button alone only asks for confirmation; the file is kept until the dialog's
		// delete is pressed.
		assertTrue(part.exists());
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.bt_dialog_delete).performClick();
		assertEquals(0, centre.firstAdapter.getCount());
		assertFalse(dao.existsByPkgNameAndType("com.example.xingchen", 1));
		assertFalse(part.exists());

		centre.onBackPressed();
		// Back reports result code 1, with the deleted game's id 1 in the id extra.
		assertEquals(1, shadowOf(centre).getResultCode());
		assertEquals(1, shadowOf(centre).getResultIntent().getIntExtra("id", 0));
	}

	@Test
	public void centreDataPackRowExtractsThePackAgain() throws Exception {
		File release = Files.createTempDirectory("release").toFile();
		// The release directory is stored with a trailing separator.
		new AppPrefs(app).putString("releaseDir", release.getPath() + File.separator);
		String zip = "http://down.gameportal.example/data/1.zip";
		// Status 3, with the whole served pack on disk, makes the row offer re-extraction.
		queued(task(zip, 2), served(zip), 3);
		DownLoadActivity centre = openCentre();
		View row = row(centre.secondAdapter);
		assertEquals("重解", text(row, R.id.tv_play));
		row.findViewById(R.id.ll_download).performClick();
		await(() -> "解压成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The extracted entry must be 256 << 10 = 262144 bytes long.
		assertEquals(256 << 10, new File(release, "1.zip.dat").length());
	}

	@Test
	public void updateDialogDownloadsTheNewVersionWithItsProgressThenOffersTheInstall() throws Exception {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.set_check_update).performClick();
		// The update dialog appears only after the version check answers.
		await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		Dialog update = ShadowDialog.getLatestDialog();
		// The same button id first starts the download and, once the download is done, installs
		// it.
		update.findViewById(R.id.bt_dialog_delete).performClick();
		await(() -> "youxihezi.apk下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_update)).getProgress());
		assertEquals("立即安装", text(update.getWindow().getDecorView(), R.id.bt_dialog_delete));

		update.findViewById(R.id.bt_dialog_delete).performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file handed to the installer must equal what the stub server serves for the app
		// package.
		assertArrayEquals(served("http://down.gameportal.example/app/youxihezi.apk"), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// Pressing install also closes the dialog.
		assertFalse(update.isShowing());
	}
}
