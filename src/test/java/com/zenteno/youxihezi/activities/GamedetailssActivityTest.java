/*
 * Drives the older game detail screen under Robolectric against the stub server. setUp opens it
 * for game 1 and runs the main looper until the game, its comments and its related games have all
 * arrived, so each test starts from a loaded screen. The tests then press its tabs, comment
 * dialog, share, screenshot and data-pack buttons. They check the views, the started intents, the
 * toasts, the stub server's stored rows and the files on disk. savesThePictureSwipedTo serves two
 * kinds of picture intent. Rows added to the stub server, and packs added to the static package
 * list, are removed in finally blocks even when an assertion fails.
 */
package com.zenteno.youxihezi.activities;

import static com.zenteno.youxihezi.activities.gamedetail.GameDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.StandIn;
import com.zenteno.youxihezi.activities.user.UserLoginActivity;
import com.zenteno.youxihezi.shares.SharePage;
import com.zenteno.youxihezi.model.DataPackage;
import com.zenteno.youxihezi.util.AppPrefs;
import com.zenteno.youxihezi.util.BitmapCache;
import com.zenteno.youxihezi.views.GameCommentDialog;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The old game detail screen opened by its intent, its share page, and saving a full-screen picture. */
@RunWith(RobolectricTestRunner.class)
public class GamedetailssActivityTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by setUp. The tests read its package-visible fields (game, comments, relatedGames, the
	 * adapters) directly instead of going through views.
	 */
	GamedetailssActivity screen;

	@Before
	public void setUp() throws Exception {
		// The server must be running before the activity is built, because setup() runs onCreate,
		// and onCreate sends the requests.
		StubServer.start();
		screen = Robolectric.buildActivity(GamedetailssActivity.class,
				new Intent(app, GamedetailssActivity.class).putExtra("gameid", 1)).setup().get();
		// This is GameDetailTest.await, which advances the looper clock 10 ms per round for up to
		// 10 s. All three lists must be filled before any test runs.
		await(() -> screen.game != null && screen.comments.size() > 0 && screen.relatedGames.size() > 0);
	}

	/**
	 * Reads a TextView as a plain String, so assertions can compare it with literals.
	 */
	static String text(GamedetailssActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheGameItsCommentsArticlesAndRelatedGames() throws Exception {
		assertEquals("星辰传说", text(screen, R.id.tv_detail_name));
		// The version view shows the version followed by a slash.
		assertEquals("v2.1.0/", text(screen, R.id.tv_detail_version));
		// The expected count comes from filtering the stub server's own rows for GameID 1, so the
		// check follows the stub data instead of a fixed number.
		assertEquals(StubServer.filter("gamecomments", c -> c.get("GameID").getAsInt() == 1).size(), screen.commentAdapter.getCount());
		((RadioButton) screen.findViewById(R.id.game_detail_evluation)).setChecked(true);
		// Once this tab is checked, the strategy adapter holds only this game's articles with
		// CategoryID 1.
		assertEquals(StubServer.filter("gamearticles", a -> a.get("GameID").getAsInt() == 1 && a.get("CategoryID").getAsInt() == 1).size(),
				screen.strategyAdapter.getCount());
		// the row shows the date the server gives
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1400600000000L)),
				((TextView) screen.strategyAdapter.getView(0, null, null).findViewById(R.id.tv_wzdate)).getText().toString());
		((RadioButton) screen.findViewById(R.id.game_detail_about)).setChecked(true);
		GridView related = (GridView) screen.findViewById(R.id.related_games_grid);
		// The grid shows exactly the related games that setUp waited for.
		assertEquals(screen.relatedGames.size(), related.getAdapter().getCount());
		// a related game opens the same screen with the game itself
		related.performItemClick(null, 0, 0);
		// getNextStartedActivity consumes the intent. A new screen built from it must show the
		// related game's name, not game 1's.
		Intent next = shadowOf(screen).getNextStartedActivity();
		GamedetailssActivity other = Robolectric.buildActivity(GamedetailssActivity.class, next).setup().get();
		assertEquals(screen.relatedGames.get(0).getName(), text(other, R.id.tv_detail_name));
	}

	@Test
	public void commentButtonAsksForLoginThenPostsTheCommentFirstInTheList() throws Exception {
		screen.findViewById(R.id.bt_commit).performClick();
		// With no stored login, the commit button starts the login screen instead of opening the
		// dialog.
		assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Stores user 7 as "user7", so the second click opens the comment dialog.
		StandIn.login(7, 0, 1);
		screen.findViewById(R.id.bt_commit).performClick();
		GameCommentDialog dialog = (GameCommentDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_evaluate_content)).setText("老版本也好玩");
		// This is the stub server's live array, so a posted comment is appended at index before.
		JsonArray stored = StubServer.list("gamecomments");
		int before = stored.size();
		dialog.findViewById(R.id.bt_commit).performClick();
		try {
			// The dialog closes once the post has been answered. Only then are the screen's list
			// and the stored row checked.
			await(() -> !dialog.isShowing());
			assertEquals("老版本也好玩", screen.comments.get(0).getContent());
			assertEquals("user7", stored.get(before).getAsJsonObject().get("UserName").getAsString());
		} finally {
			// Trims every row appended after before, so the stored comments return to their
			// starting count.
			while (stored.size() > before)
				stored.remove(before);
		}
	}

	@Test
	public void shareButtonOpensSharePageWhichSharesTheGame() {
		// The share button opens SharePage rather than a send chooser directly.
		screen.findViewById(R.id.bt_share).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(SharePage.class.getName(), page.getComponent().getClassName());
		// On setup, SharePage starts a chooser wrapping the send intent as EXTRA_INTENT, and then
		// finishes itself.
		SharePage share = Robolectric.buildActivity(SharePage.class, page).setup().get();
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the game's description, a space, then its page link.
		assertEquals("踏上星辰大陆，与伙伴一起冒险的角色扮演网游。 http://www.gamebox.example/game/1.html", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.isFinishing());
	}

	@Test
	public void screenshotOpensItsPictureAndSaveWritesThePictureSwipedTo() throws Exception {
		// screenshot2 is the second preview, so the zero-based index_list extra is 1.
		screen.screenshot2.performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("index_list", -1));
		// Saving needs mounted external storage. It is set before either save.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Opens at index 1, then swipes to page 2, so the saved picture must differ from the one
		// first shown.
		savesThePictureSwipedTo(open, 2);
		// a reply's pictures come as a list without an index
		savesThePictureSwipedTo(new Intent(app, BigPictureActivity.class).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(
				"http://img.gameportal.example/topic/1.png", "http://img.gameportal.example/topic/2.png"))), 1);
	}

	/**
	 * Builds the picture screen, swipes to page, waits until that page's image is a loaded
	 * BitmapDrawable, taps save, and reads the saved path back out of the toast.
	 */
	static void savesThePictureSwipedTo(Intent open, int page) throws Exception {
		BigPictureActivity pictures = Robolectric.buildActivity(BigPictureActivity.class, open).setup().get();
		((ViewPager) pictures.findViewById(R.id.vPager)).setCurrentItem(page);
		await(() -> pictures.pageViews.get(page).getDrawable() instanceof BitmapDrawable);
		pictures.findViewById(R.id.btn_save).performClick();
		String said = ShadowToast.getTextOfLatestToast();
		// The toast is the success prefix, then the file path, then a closing parenthesis.
		assertTrue(said, said.startsWith("图片保存成功("));
		// The prefix plus "(" is 7 characters, so substring(7, length - 1) is the path inside the
		// parentheses. Matching pixel (0,0) of the shown bitmap against the decoded file proves
		// the page swiped to was saved.
		assertEquals(((BitmapDrawable) pictures.pageViews.get(page).getDrawable()).getBitmap().getPixel(0, 0),
				BitmapFactory.decodeFile(said.substring(7, said.length() - 1)).getPixel(0, 0));
	}

	@Test
	public void dataPackButtonQueuesThePackWhichTheOldDownloadManagerListsThenUnzips() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File release = Files.createTempDirectory("release").toFile();
		// A fresh temp directory is stored as releaseDir, with a trailing separator, so the
		// unzipped file can be found there by name.
		new AppPrefs(app).putString("releaseDir", release.getPath() + File.separator);
		screen.findViewById(R.id.bt_downpkg).performClick();
		assertEquals("星辰传说数据包已加入下载队列", ShadowToast.getTextOfLatestToast());
		// A new download manager lists the one pack that the click queued.
		DownmanagerActivity manager = Robolectric.buildActivity(DownmanagerActivity.class).setup().get();
		assertEquals(1, manager.pkgAdapter.getCount());
		assertEquals("数据包(星辰传说)", ((TextView) manager.pkgAdapter.getView(0, null, null).findViewById(R.id.tv_appname)).getText().toString());
		// 256 << 10 is 262144 bytes. The test waits until the unzipped .dat file has reached that
		// full size.
		await(() -> new File(release, "1.zip.dat").length() == 256 << 10);
	}

	@Test
	public void downloadManagerShowsEachPacksOwnIcon() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new AppPrefs(app).putString("releaseDir", Files.createTempDirectory("release").toFile().getPath() + File.separator);
		// A second screen for game 2 gives the manager two packs. After the two clicks, index 0 is
		// game 1's pack and index 1 is game 2's.
		GamedetailssActivity other = Robolectric.buildActivity(GamedetailssActivity.class,
				new Intent(app, GamedetailssActivity.class).putExtra("gameid", 2)).setup().get();
		await(() -> other.game != null);
		screen.findViewById(R.id.bt_downpkg).performClick();
		other.findViewById(R.id.bt_downpkg).performClick();
		try {
			// each game's icon as the market's lists left it on disk
			int[] colours = { Color.RED, Color.BLUE };
			for (int i = 0; i < 2; i++) {
				DataPackage p = DownmanagerActivity.packageList.get(i);
				// An 8x8 bitmap filled with one colour per pack: red for the first pack, blue for
				// the second.
				Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
				icon.eraseColor(colours[i]);
				// The cache name is "small_", the ID, the version with dots turned into
				// underscores, and NamePinYin. For example, ID 1 at version 2.1.0 gives
				// "small_1_2_1_0_" followed by the pinyin.
				File file = new File(BitmapCache.buildCachePath("small_" + p.getID() + "_" + p.getVersion().replace('.', '_') + "_" + p.getNamePinYin()));
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					icon.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			// The manager is built after the icon files are written, so its rows load them from
			// disk.
			DownmanagerActivity manager = Robolectric.buildActivity(DownmanagerActivity.class).setup().get();
			for (int i = 0; i < 2; i++) {
				ImageView icon = (ImageView) manager.pkgAdapter.getView(i, null, null).findViewById(R.id.iv_app);
				int colour = colours[i];
				// Pixel (1,1) must match each pack's own colour, which fails if every row shows
				// the same icon.
				await(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1) == colour);
			}
		} finally {
			// packageList is static. Clearing it keeps the data-pack test's assertion of exactly
			// one pack true.
			DownmanagerActivity.packageList.clear();
		}
	}
}
