/*
 * Drives GamedetailssActivity for game 1 against StubServer. setUp waits until the game, its
 * comments and its related games have arrived. The tests then compare each tab's adapter with the
 * server's own rows and follow a related game and the share button into new activities. They also
 * save a full-screen picture from BigPictureActivity, check the file matches, and queue the game's
 * data pack through DownmanagerActivity.
 */
package com.zenteno.youxihezi.activities;

import static com.zenteno.youxihezi.activities.gamedetail.GameDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.shares.SharePage;
import com.zenteno.youxihezi.util.AppPrefs;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The old game detail screen opened by its intent, its share page, and saving a full-screen picture. */
@RunWith(RobolectricTestRunner.class)
public class GamedetailssActivityTest {
	/**
	 * The Robolectric application, used to build intents and to reach prefs.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	GamedetailssActivity screen;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		screen = Robolectric.buildActivity(GamedetailssActivity.class,
				new Intent(app, GamedetailssActivity.class).putExtra("gameid", 1)).setup().get();
		// All three are filled by separate answers, so setUp waits for each before any test reads
		// the screen.
		await(() -> screen.game != null && screen.comments.size() > 0 && screen.relatedGames.size() > 0);
	}

	static String text(GamedetailssActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheGameItsCommentsArticlesAndRelatedGames() throws Exception {
		assertEquals("星辰传说", text(screen, R.id.tv_detail_name));
		assertEquals("v2.1.0/", text(screen, R.id.tv_detail_version));
		// Expected counts are taken from the server's data, so they follow any change to it.
		assertEquals(StubServer.filter("gamecomments", c -> c.get("GameID").getAsInt() == 1).size(), screen.commentAdapter.getCount());
		((RadioButton) screen.findViewById(R.id.game_detail_evluation)).setChecked(true);
		assertEquals(StubServer.filter("gamearticles", a -> a.get("GameID").getAsInt() == 1 && a.get("CategoryID").getAsInt() == 1).size(),
				screen.strategyAdapter.getCount());
		// the row shows the date the server gives
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1400600000000L)),
				((TextView) screen.strategyAdapter.getView(0, null, null).findViewById(R.id.tv_wzdate)).getText().toString());
		((RadioButton) screen.findViewById(R.id.game_detail_about)).setChecked(true);
		GridView related = (GridView) screen.findViewById(R.id.related_games_grid);
		assertEquals(screen.relatedGames.size(), related.getAdapter().getCount());
		// a related game opens the same screen with the game itself
		related.performItemClick(null, 0, 0);
		// The click queues a start intent on the screen. It is built into a second
		// GamedetailssActivity to check which game was reached.
		Intent next = shadowOf(screen).getNextStartedActivity();
		GamedetailssActivity other = Robolectric.buildActivity(GamedetailssActivity.class, next).setup().get();
		assertEquals(screen.relatedGames.get(0).getName(), text(other, R.id.tv_detail_name));
	}

	@Test
	public void shareButtonOpensSharePageWhichSharesTheGame() {
		screen.findViewById(R.id.bt_share).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(SharePage.class.getName(), page.getComponent().getClassName());
		SharePage share = Robolectric.buildActivity(SharePage.class, page).setup().get();
		// SharePage starts a wrapping intent whose EXTRA_INTENT carries the send intent with the
		// text, and the page then finishes.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("踏上星辰大陆，与伙伴一起冒险的角色扮演网游。 http://www.gamebox.example/game/1.html", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.isFinishing());
	}

	@Test
	public void screenshotOpensItsPictureAndSaveWritesThePictureSwipedTo() throws Exception {
		screen.screenshot2.performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		// The second screenshot opens at index 1, so indexes count from zero.
		assertEquals(1, open.getIntExtra("index_list", -1));
		// Saving writes to external storage, so storage is reported mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		savesThePictureSwipedTo(open, 2);
		// a reply's pictures come as a list without an index
		savesThePictureSwipedTo(new Intent(app, BigPictureActivity.class).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(
				"http://img.gameportal.example/topic/1.png", "http://img.gameportal.example/topic/2.png"))), 1);
	}

	static void savesThePictureSwipedTo(Intent open, int page) throws Exception {
		BigPictureActivity pictures = Robolectric.buildActivity(BigPictureActivity.class, open).setup().get();
		((ViewPager) pictures.findViewById(R.id.vPager)).setCurrentItem(page);
		// Waits until the page at that index holds a loaded bitmap, which is later compared with
		// the saved file.
		await(() -> pictures.pageViews.get(page).getDrawable() instanceof BitmapDrawable);
		pictures.findViewById(R.id.btn_save).performClick();
		String said = ShadowToast.getTextOfLatestToast();
		// said is passed as the failure message, so any other toast appears in the report.
		assertTrue(said, said.startsWith("图片保存成功("));
		// The path sits between the 7-character prefix checked above and the closing parenthesis.
		// Equal top-left pixels tie the file to the page swiped to.
		assertEquals(((BitmapDrawable) pictures.pageViews.get(page).getDrawable()).getBitmap().getPixel(0, 0),
				BitmapFactory.decodeFile(said.substring(7, said.length() - 1)).getPixel(0, 0));
	}

	@Test
	public void dataPackButtonQueuesThePackWhichTheOldDownloadManagerListsThenUnzips() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File release = Files.createTempDirectory("release").toFile();
		// Points the pack at a fresh temp directory; the value carries a trailing separator.
		new AppPrefs(app).putString("releaseDir", release.getPath() + File.separator);
		screen.findViewById(R.id.bt_downpkg).performClick();
		assertEquals("星辰传说数据包已加入下载队列", ShadowToast.getTextOfLatestToast());
		DownmanagerActivity manager = Robolectric.buildActivity(DownmanagerActivity.class).setup().get();
		// A new DownmanagerActivity reads the queue, so it lists the one pack.
		assertEquals(1, manager.pkgAdapter.getCount());
		assertEquals("数据包(星辰传说)", ((TextView) manager.pkgAdapter.getView(0, null, null).findViewById(R.id.tv_appname)).getText().toString());
		// 256 << 10 is 262144 bytes, or 256 KiB. The wait ends once 1.zip.dat in the release
		// directory has reached that length.
		await(() -> new File(release, "1.zip.dat").length() == 256 << 10);
	}
}
