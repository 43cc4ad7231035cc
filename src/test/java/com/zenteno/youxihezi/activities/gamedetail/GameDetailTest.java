/*
 * Drives the newer game detail screen for game 1 against the stub server. setUp stores the
 * server's key in prefs, empties the download database, builds the screen, and waits until the
 * game and its info fragment's comments have loaded. Tests switch tabs and read each fragment's
 * list, and page gift and article lists through a request that fails once. They also press the
 * install, data-pack, comment, discuss, share, back and favourite controls, and open the
 * full-screen pictures. The static await is shared with GamedetailssActivityTest.
 * runStartedService runs the DownloadService that the last click requested. login stores user 1,
 * with its id encrypted under the stored key.
 */
package com.zenteno.youxihezi.activities.gamedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jx.aiwan.R;
import com.google.gson.JsonArray;
import com.zenteno.youxihezi.activities.BigPictureActivity;
import com.zenteno.youxihezi.activities.bbs.TopicListActivity;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.adapter.GameCommentAdapter;
import com.zenteno.youxihezi.activities.download.common.DownloadService;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.GameComment;
import com.zenteno.youxihezi.model.LoginInfo;
import com.zenteno.youxihezi.security.CryptoUtils;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.LoginStore;
import com.zenteno.youxihezi.views.GameCommentDialog;
import com.zenteno.youxihezi.StandIn;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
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

/** A game's detail screen, its tabs, its buttons and its full-screen pictures, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
	final Application app = RuntimeEnvironment.getApplication();
	GameDetailActivity activity;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// Runs the stub's getrsakey action directly for the key. It is stored under rsapbk before
		// the screen exists, so login() can encrypt with getRsaPublicKey.
		new AppPrefs(app).putString("rsapbk", (String) StubServer.ACTIONS.get("getrsakey").run(null));
		// the download database outlives each test's application
		app.getContentResolver().delete(com.zenteno.youxihezi.activities.download.db.DownLoadProvider.CONTENT_URI, null, null);
		activity = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(app, GameDetailActivity.class).putExtra("game_id", 1)).setup().get();
		// infoFragment is checked for null before its adapter, because the fragment may not be
		// attached yet.
		await(() -> activity.game != null && activity.infoFragment != null && activity.infoFragment.commentAdapter.getCount() > 0);
	}

	/**
	 * Unlike StandIn.await, which only runs what is due, this advances the looper clock by 10 ms
	 * per round, so delayed posts also run.
	 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		assertTrue(StandIn.idleUntil(done, 10000, Duration.ofMillis(10)));
	}

	@Test
	public void detailShowsTheGameItsScreenshotsAndComments() throws Exception {
		assertEquals("星辰传说", activity.nameView.getText().toString());
		assertEquals("版本：2.1.0 大小：0.25M", activity.versionView.getText().toString());
		assertEquals(View.VISIBLE, activity.discussButton.getVisibility());
		assertEquals(View.VISIBLE, activity.packageButton.getVisibility());
		GameInfoFragment info = activity.infoFragment;
		// three preview URLs: the last two screenshot views are hidden
		await(() -> info.screenshot4.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, info.screenshot3.getVisibility());
		assertEquals(View.GONE, info.screenshot5.getVisibility());
		assertEquals(2, info.comments.size());
		assertEquals("副本有点难，但很有意思。", info.comments.get(0).getContent());
	}

	@Test
	public void tabsLoadGiftsArticlesReviewsAndRelatedGames() throws Exception {
		((RadioButton) activity.findViewById(R.id.game_detail_package)).setChecked(true);
		// currentFragment switches as each radio button is checked, so it is read right after the
		// check.
		PackageFragment gifts = (PackageFragment) activity.currentFragment;
		await(() -> gifts.packages != null && gifts.packages.size() == 2);
		((RadioButton) activity.findViewById(R.id.game_detail_strategy)).setChecked(true);
		MsgFragment strategy = (MsgFragment) activity.currentFragment;
		await(() -> strategy.articles != null && strategy.articles.size() == 2);
		((RadioButton) activity.findViewById(R.id.game_detail_evluation)).setChecked(true);
		MsgFragment reviews = (MsgFragment) activity.currentFragment;
		await(() -> reviews.articles != null && reviews.articles.size() == 1);
		assertEquals("星辰传说评测：星空下的冒险", reviews.articles.get(0).getName());
		((RadioButton) activity.findViewById(R.id.game_detail_about)).setChecked(true);
		AboutGameFragment about = (AboutGameFragment) activity.currentFragment;
		await(() -> about.adapter != null);
		// The about tab's adapter shows the same related games that the activity holds.
		assertEquals(activity.getGames().size(), about.adapter.getCount());
		assertEquals("三国烽火", activity.getGames().get(0).getName());
	}

	@Test
	public void aStrategyPageThatFailsIsAskedForAgain() throws Exception {
		// The two stored articles plus 10 copies make 12. That is a first page of 10 and a second
		// page of 2.
		StandIn.addCopies("gamearticles", 10, 1);
		try {
			((RadioButton) activity.findViewById(R.id.game_detail_strategy)).setChecked(true);
			MsgFragment strategy = (MsgFragment) activity.currentFragment;
			await(() -> strategy.articles != null && strategy.articles.size() == 10);
			// failing waits for the error toast while the action answers 500.
			StandIn.failing("getarticlesforzhanqun", () -> strategy.loadMore());
			// Once the action is restored, the retried request fetches the same second page,
			// bringing the total to 12.
			strategy.loadMore();
			await(() -> strategy.articles.size() == 12);
		} finally {
			StandIn.dropCopies();
		}
	}

	@Test
	public void aGiftPageThatFailsIsAskedForAgain() throws Exception {
		// Likewise, 2 gifts plus 10 copies give pages of 10 and 2.
		StandIn.addCopies("gifts", 10, 1);
		try {
			((RadioButton) activity.findViewById(R.id.game_detail_package)).setChecked(true);
			PackageFragment gifts = (PackageFragment) activity.currentFragment;
			await(() -> gifts.packages != null && gifts.packages.size() == 10);
			StandIn.failing("getlibaobytype", () -> gifts.loadMore());
			gifts.loadMore();
			await(() -> gifts.packages.size() == 12);
		} finally {
			StandIn.dropCopies();
		}
	}

	/** Runs the download service the button started; answers the download id. */
	int runStartedService() {
		// Robolectric records started services without running them. The test takes the intent and
		// drives the service's create and startCommand itself.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		// -1 if the intent has no ID extra.
		return service.getIntExtra("ID", -1);
	}

	@Test
	public void installButtonDownloadsThroughTheStatRedirectThenOffersTheInstall() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The number of install reports before the click, so a new report can be found at that
		// index.
		int reports = StubServer.list("installs").size();
		activity.installButton.performClick();
		assertEquals("星辰传说 已加入下载队列", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.installButton.isSelected());
		assertFalse(activity.installButton.isEnabled());
		// Peeked rather than taken, so runStartedService can still consume the intent. The
		// download URL goes through the stat redirect.
		assertTrue(shadowOf(app).peekNextStartedService().getStringExtra("URL").startsWith("http://data.gameportal.example/Stat.ashx?"));
		int id = runStartedService();

		// The install intent is started only after the download has finished.
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		// The apk is saved in the app directory under the download id.
		File file = new File(AppUtils.getAppDirectory(), id + ".apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		// The saved file must match, byte for byte, what the stub serves for the apk URL.
		try (InputStream served = new URL("http://down.gameportal.example/apk/com.example.xingchen.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		assertEquals(3, activity.downloadManager.queryById(id).getDownloadStatus());
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		assertEquals("下载完成,点击安装", done.extras.getString(Notification.EXTRA_TEXT));
		// Reporting the install to the server happens after the download, so the test waits for a
		// new row.
		await(() -> StubServer.list("installs").size() > reports);
		assertEquals("com.example.xingchen", StubServer.list("installs").get(reports).getAsJsonObject().get("ProductID").getAsString());
	}

	/**
	 * Stores user 1, named "test", with the id "1" encrypted under the key that setUp put in
	 * prefs.
	 */
	void login() {
		LoginInfo info = new LoginInfo();
		info.setId(1);
		info.setUserName("test");
		info.setUserid(CryptoUtils.encrypt("1", new AppPrefs(app).getRsaPublicKey()));
		LoginStore.saveLoginInfo(app, info);
	}

	@Test
	public void commentAsksForLoginThenListsTheNewCommentWithItsAuthor() throws Exception {
		// With no stored login, the comment button starts the login screen.
		activity.findViewById(R.id.game_detail_comment).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		login();
		activity.findViewById(R.id.game_detail_comment).performClick();
		GameCommentDialog dialog = (GameCommentDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_evaluate_content)).setText("新版本很流畅");
		JsonArray stored = StubServer.list("gamecomments");
		int before = stored.size();
		dialog.findViewById(R.id.bt_commit).performClick();
		GameCommentAdapter comments = activity.infoFragment.commentAdapter;
		try {
			// closing the dialog reloads the list, newest first
			await(() -> !dialog.isShowing() && comments.getCount() > 0 && "新版本很流畅".equals(((GameComment) comments.getItem(0)).getContent()));
		} finally {
			// Removes every comment row that the post added, even when the wait fails.
			while (stored.size() > before)
				stored.remove(before);
		}
		// The row shows today's date first and the author's name last.
		String shown = ((TextView) comments.getView(0, null, null).findViewById(R.id.tv_time_user)).getText().toString();
		assertTrue(shown, shown.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) && shown.endsWith(" test"));
	}

	@Test
	public void discussOpensTheGamesForum() {
		activity.discussButton.performClick();
		Intent forum = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicListActivity.class.getName(), forum.getComponent().getClassName());
		// The forum receives the game id as the string "1", not as an int.
		assertEquals("1", forum.getStringExtra("game_id"));
	}

	@Test
	public void shareOffersTheGamesPage() {
		activity.findViewById(R.id.game_detail_share).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("踏上星辰大陆，与伙伴一起冒险的角色扮演网游。 http://www.gamebox.example/game/1.html", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void dataPackButtonDownloadsThePackAndUnzipsItIntoTheReleaseDirectory() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File release = Files.createTempDirectory("release").toFile();
		new AppPrefs(app).putString("releaseDir", release.getPath() + File.separator);
		// The pack button disables itself once the download is requested.
		activity.packageButton.performClick();
		assertFalse(activity.packageButton.isEnabled());
		assertEquals("http://down.gameportal.example/data/1.zip", shadowOf(app).peekNextStartedService().getStringExtra("URL"));
		runStartedService();
		// The toast appears after the service has downloaded and unzipped the pack.
		await(() -> "解压成功！".equals(ShadowToast.getTextOfLatestToast()));
		// 256 << 10 is 262144 bytes, the full size of the unzipped .dat file.
		assertEquals(256 << 10, new File(release, "1.zip.dat").length());
	}

	@Test
	public void backReturnsTheGameUnderItsWhich() throws Exception {
		// which=3 is passed in so that back can return it as the result code.
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(app, GameDetailActivity.class).putExtra("game_id", 1).putExtra("which", 3)).setup().get();
		await(() -> detail.game != null);
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		// The result code is the which extra (3), and the result intent carries the game id 1
		// under "id".
		assertEquals(3, shadowOf(detail).getResultCode());
		assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("id", 0));
	}

	@Test
	public void favouriteButtonAddsThenRemovesTheGame() throws Exception {
		login();
		// A FavoriteDao is constructed before its static lookups are used below.
		new FavoriteDao(app);
		activity.enshrineButton.performClick();
		// Waits until the favourite record exists and has a positive ID, then checks the button is
		// selected. The second tap deletes the record and unselects the button.
		await(() -> FavoriteDao.getFavorite(1, 1, 1) != null && FavoriteDao.getFavorite(1, 1, 1).getID() > 0);
		assertTrue(activity.enshrineButton.isSelected());
		activity.enshrineButton.performClick();
		await(() -> !FavoriteDao.isFavorite(1, 1, 1));
		assertFalse(activity.enshrineButton.isSelected());
	}

	@Test
	public void screenshotOpensTheFullScreenPicturesAtItsIndex() throws Exception {
		// Waits until the previews are applied, so screenshot2 holds its picture before it is
		// tapped.
		await(() -> activity.infoFragment.screenshot4.getVisibility() == View.GONE);
		activity.infoFragment.screenshot2.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(BigPictureActivity.class.getName(), open.getComponent().getClassName());
		BigPictureActivity pictures = Robolectric.buildActivity(BigPictureActivity.class, open).setup().get();
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.vPager);
		// One page per preview (three), opened at index 1 for the second screenshot.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Tapping a page finishes the picture screen.
		pager.getChildAt(0).performClick();
		assertTrue(pictures.isFinishing());
	}
}
